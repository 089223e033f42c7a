/*
 * Launch router with no layout that picks the first screen and then finishes. A null or empty
 * first-install value sends the user to the WelcomeViewPager guide; otherwise saved user info
 * decides between IndexActivity, which receives this activity's launch Intent through its Start
 * helper, and LoginActivity.
 */
package com.dravodor.BroadBandEast.Engineer.activity.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dravodor.BroadBandEast.Engineer.activity.login.LoginActivity;
import com.dravodor.BroadBandEast.Engineer.bean.RegisterBean;
import com.dravodor.BroadBandEast.Engineer.util.SharePreferenceUtil;
import com.dravodor.BroadBandEast.Engineer.viewpager.WelcomeViewPager;

public class WelcomeActivity extends Activity {

    protected SharePreferenceUtil mSharePreferenceUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSharePreferenceUtil = SharePreferenceUtil.getInstance(this);

        mSharePreferenceUtil.getIsFirstInstall();
        //是否第一次安装软件

        if (mSharePreferenceUtil.getIsFirstInstall() == null || mSharePreferenceUtil.getIsFirstInstall().equals("")){
            Intent intent = new Intent(this,WelcomeViewPager.class);
            startActivity(intent);
        }else {
            RegisterBean userInfo = mSharePreferenceUtil.getUserInfo();
            //是否登陆
            if (userInfo != null) {
                IndexActivity.Start(this,getIntent());

            }else if (userInfo == null || userInfo.equals("")){
                Intent intent = new Intent(this,LoginActivity.class);
                startActivity(intent);
            }
        }
        // finish runs on every path, so this activity does not stay in the back stack.
        finish();
    }
}

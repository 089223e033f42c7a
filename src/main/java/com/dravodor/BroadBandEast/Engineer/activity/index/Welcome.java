/*
 * Splash screen that reads the saved user info once, then after a two-second delay opens the main
 * index screen if a user is stored, or the login screen otherwise, and finishes itself. The delay
 * runs as a Handler message that this activity handles.
 */
package com.dravodor.BroadBandEast.Engineer.activity.index;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.base.BaseNetWorkActivity;
import com.dravodor.BroadBandEast.Engineer.activity.login.LoginActivity;
import com.dravodor.BroadBandEast.Engineer.bean.RegisterBean;

public class Welcome extends BaseNetWorkActivity implements Handler.Callback {

    private Handler mHandler;
    RegisterBean userInfo;
    final int Goto_Page = 1;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void findViews() {
        mHandler = new Handler(this);
        userInfo = mSharePreferenceUtil.getUserInfo();
        mHandler.sendEmptyMessageDelayed(Goto_Page, 2000);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case Goto_Page:

                if (userInfo != null) {
                    Intent intent = new Intent(Welcome.this, IndexActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }

                finish();

                break;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending message stops a splash left early from still opening the next
        // screen two seconds later.
        mHandler.removeMessages(Goto_Page);
    }
}

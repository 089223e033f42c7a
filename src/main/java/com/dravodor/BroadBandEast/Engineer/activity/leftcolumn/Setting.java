/*
 * Settings menu. Four rows open other screens (help, feedback, about, change password), the
 * version row starts an update check, the exit row logs out and the back icon closes the menu. All
 * clicks go through one onClick switch on the view id. A single CheckVersionUpdataDialog is
 * created in findViews and reports back through CheckVerionListener; its message variant shows a
 * short toast.
 */
package com.dravodor.BroadBandEast.Engineer.activity.leftcolumn;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.base.BaseNetWorkActivity;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;
import com.dravodor.BroadBandEast.Engineer.util.LoginUtils;
import com.dravodor.BroadBandEast.Engineer.view.CheckVersionUpdataDialog;

public class Setting extends BaseNetWorkActivity implements View.OnClickListener,
        CheckVersionUpdataDialog.CheckVerionListener {

    private RelativeLayout rl_modifypassword;
    private RelativeLayout rl_versionupdate;
    private RelativeLayout rl_settinghelp;
    private RelativeLayout rl_about;
    private RelativeLayout rl_feedback;
    private TextView bt_exitlogin;
    private ImageView img_back;
    private CheckVersionUpdataDialog mCheckVersionUpdataDialog;
    @Override
    protected Class<? extends Activity> getAbsClass() {
        return getClass();
    }

    @Override
    protected int getLayoutView() {
        SysApplication.getInstance().addActivity(this);
        return R.layout.activity_setting;
    }

    @Override
    protected void findViews() {
        // The listener is set right after creation, so the result of any check started later from
        // the version row reaches this activity.
        mCheckVersionUpdataDialog=new CheckVersionUpdataDialog(this);
        mCheckVersionUpdataDialog.setCheckVerionListener(this);
        rl_modifypassword= (RelativeLayout) findViewById(R.id.rl_modifypassword);
        rl_versionupdate= (RelativeLayout) findViewById(R.id.rl_versionupdate);
        rl_settinghelp= (RelativeLayout) findViewById(R.id.rl_settinghelp);
        rl_about = (RelativeLayout) findViewById(R.id.rl_about);
        rl_feedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        bt_exitlogin= (TextView) findViewById(R.id.bt_exitlogin);
        img_back = (ImageView) findViewById(R.id.img_back);
        // All seven views share this activity as listener; an id missing from the switch would
        // simply be ignored.
        rl_feedback.setOnClickListener(this);
        img_back.setOnClickListener(this);
        rl_modifypassword.setOnClickListener(this);
        rl_versionupdate.setOnClickListener(this);
        rl_settinghelp.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        bt_exitlogin.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_settinghelp:
                //点击进入帮助页面
                Intent settingHelp = new Intent(this,SettingHelp.class);
                startActivity(settingHelp);
                break;
            case R.id.rl_feedback:
                //点击进入意见反馈页面
                Intent feedback = new Intent(this,SettingFeedBack.class);
                startActivity(feedback);
                break;
            case R.id.rl_about:
                //点击进入关于页面
                Intent about = new Intent(this,About.class);
                startActivity(about);
                break;
            case R.id.img_back:
                //点击返回
                finish();
                break;
            case R.id.rl_modifypassword:
                //页面跳转到修改密码页面
                Intent intent = new Intent(this,ModifyPassword.class);
                startActivity(intent);
                break;
            case R.id.rl_versionupdate :
                //检查更新
                mCheckVersionUpdataDialog.checkVersion();
                break;
            case R.id.bt_exitlogin:
                //退出登录
                LoginUtils.Logout(this);
                break;
        }
    }

    @Override
    public void checkVersionResult(String Messgae) {
        Toast.makeText(this,Messgae,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void checkVersionResult() {

    }
}

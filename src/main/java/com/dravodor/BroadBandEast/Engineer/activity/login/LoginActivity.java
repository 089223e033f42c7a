/*
 * Runs the engineer login screen: the phone field is prefilled from SharedPreferences, and a tap
 * on the login button checks only the lengths of phone and password before it shows a progress
 * dialog and calls NetWork.getLogin with this activity as both context and listener. NetWork
 * reports back through resultSuccess or resultFail, and both of them close the progress dialog. On
 * success the returned JSON becomes a RegisterBean, which is stored in several preference stores
 * before IndexActivity opens and this screen finishes. setListener dereferences views that
 * findViews assigns, so it relies on findViews running first.
 */
package com.dravodor.BroadBandEast.Engineer.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.base.BaseNetWorkActivity;
import com.dravodor.BroadBandEast.Engineer.activity.dialog.PromptInformation;
import com.dravodor.BroadBandEast.Engineer.activity.index.EngineerAgreement;
import com.dravodor.BroadBandEast.Engineer.activity.index.IndexActivity;
import com.dravodor.BroadBandEast.Engineer.bean.PublicEncryptionBean;
import com.dravodor.BroadBandEast.Engineer.bean.RegisterBean;
import com.dravodor.BroadBandEast.Engineer.network.NetWork;
import com.dravodor.BroadBandEast.Engineer.util.DialogSecond;
import com.dravodor.BroadBandEast.Engineer.util.LoginUtils;
import com.dravodor.BroadBandEast.Engineer.util.SharedUtil;
import com.dravodor.BroadBandEast.Engineer.util.SocketListener;
import com.dravodor.BroadBandEast.Engineer.util.SpUtils;
import com.dravodor.BroadBandEast.Engineer.util.Utils;

/**
 * 登陆
 */
public class LoginActivity extends BaseNetWorkActivity implements View.OnClickListener, NetWork.NetWorkListener {
    private TextView mTvLogin;
    private EditText mEtUserName, mEtPassword;
    private ImageView mIvShowPwd;
    private TextView tv_register;
    private TextView tv_agreement;
    private SocketListener m_listener;
    private PublicEncryptionBean publicEncryptionBean;
    private Gson gson;
    private RelativeLayout myTvPorgetPassword;
    private PromptInformation promptInformation;

    /**
     * Builds an explicit intent for this screen; FLAG_ACTIVITY_NEW_TASK lets a non-Activity
     * context, such as a service or the application, start it. Extras from the given intent are
     * copied over, and a null intent means no extras are passed.
     */
    public static void Start(Context context, Intent intent) {
        Intent in = new Intent(context, LoginActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent != null) {
            in.putExtras(intent);
        }
        context.startActivity(in);
    }

    @Override
    protected int getLayoutView() {
        boolean isTicket = SharedUtil.getBoolean(this, "isTicket", false);
        if (isTicket) {
        }
        return R.layout.activity_login;
    }

    @Override
    protected void findViews() {
        mEtUserName = (EditText) findViewById(R.id.et_login_username);
        mEtPassword = (EditText) findViewById(R.id.et_login_password);
        mTvLogin = (TextView) findViewById(R.id.tv_login_bt);
        mIvShowPwd = (ImageView) findViewById(R.id.iv_login_show_pwd);
        tv_register = (TextView) findViewById(R.id.tv_register);
        myTvPorgetPassword = (RelativeLayout) findViewById(R.id.tv_porget_password);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        tv_agreement.setTextColor(0xFF2397F3);
        // The register link gets its click listener here, while the other clickable views get
        // theirs in setListener; all of them route to onClick.
        tv_register.setOnClickListener(this);
        //从SharedPreferences里取出
        String phone = (String) SpUtils.get(LoginActivity.this, "mobile", "");
        // Prefills the phone field; when nothing is stored under "mobile", the default "" leaves
        // the field blank.
        mEtUserName.setText(TextUtils.isEmpty(phone) ? "" : phone);
        // Closes any progress dialog that is still open when the views are built.
        Utils.closeProgressDialog();
    }

    @Override
    protected void setListener() {
        mTvLogin.setOnClickListener(this);
        mIvShowPwd.setOnClickListener(this);
        myTvPorgetPassword.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The checks run in order, and only the first failure is reported. They test length alone,
        // so a 10-character entry is refused while any entry of 11 or more characters passes,
        // digits or not; likewise a 5-character password is refused and a 6-character one passes.
        if (v == mTvLogin) {//用户账号和用户密码做验证
            if (mEtUserName.getText().toString().length() < 11) {
                promptInformation = new PromptInformation(LoginActivity.this, R.style.InformationDialogStyle, "手机号的格式不对");
                promptInformation.show();
                DialogSecond.second(promptInformation);
            } else if (mEtPassword.getText().toString().length() < 6) {
                promptInformation = new PromptInformation(LoginActivity.this, R.style.InformationDialogStyle, "密码的长度大于6位数");
                promptInformation.show();
                DialogSecond.second(promptInformation);
            } else {
                String username = mEtUserName.getText().toString();
                String password = mEtPassword.getText().toString();
                // The progress dialog opened here is closed in resultSuccess or resultFail,
                // whichever one NetWork calls.
                Utils.showProgressDialog(LoginActivity.this);
                new NetWork(this, this).getLogin(username, password);
            }

        } else if (v == mIvShowPwd) {//显示可视密码
            showPassword();
        } else if (v == tv_register) {
            RegisterActivity.Start(this, null);
        } else if (v == myTvPorgetPassword) {
            Intent intent = new Intent(this, ResetPasswordActivity.class);
            startActivity(intent);
        } else if (v == tv_agreement) {//点击工程师协议
            Intent intent = new Intent(this, EngineerAgreement.class);
            startActivity(intent);
        }
    }

    /**
     * 更新“立即登录”按钮状态
     */
    private void updataLoginButtonState(boolean login_btn_status) {
        // Enables or disables the login button and paints its text white when it is enabled and
        // grey when it is disabled.
        mTvLogin.setEnabled(login_btn_status);
        if (login_btn_status) {
            mTvLogin.setTextColor(0xFFFFFFFF);
        } else {
            mTvLogin.setTextColor(0xFFB3B1B1);
        }
    }

    /**
     * 显示密码
     */
    private void showPassword() {
        // The icon's selected state records whether the password is currently shown; the input
        // type and the transformation are switched together so that the text is masked or unmasked
        // in step with that state.
        if (mIvShowPwd.isSelected()) {
            mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvShowPwd.setSelected(false);
        } else {
            mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mIvShowPwd.setSelected(true);
        }
    }

    @Override
    protected Class<? extends Activity> getAbsClass() {
        return getClass();
    }

    /**
     * m[0] must hold the login response JSON. It is parsed into a RegisterBean and saved through
     * LoginUtils, through the base class's mSharePreferenceUtil, through SpUtils under "phone" and
     * through SharedUtil under "ticket" before the screen moves on.
     */
    @Override
    public void resultSuccess(Object... m) {
        Utils.closeProgressDialog();
        gson = new Gson();
        String str_result = m[0].toString();
        RegisterBean loginBean = gson.fromJson(str_result, RegisterBean.class);
        LoginUtils.LoginSave(loginBean,this);
        mSharePreferenceUtil.saveUserInfo(gson.toJson(loginBean));
        //把用户输入的手机号保存到SharedPreferences中
        SpUtils.put(LoginActivity.this, "phone", mEtUserName.getText().toString());
        //保存ticket值
        SharedUtil.setString(this, "ticket", loginBean.getTicket());
        Intent intent = new Intent(LoginActivity.this, IndexActivity.class);
        intent.putExtra("loginBean", loginBean);
        intent.putExtra("phone", mEtUserName.getText().toString());
        // Runs after the saves above and takes the mobile from LoginUtils.getUserInfo rather than
        // from loginBean.
        LoginUtils.bindJpush(this,LoginUtils.getUserInfo(this).getMobile());
        startActivity(intent);
        // Finishing keeps the login screen off the back stack once IndexActivity is open.
        finish();
    }

    /**
     * m[0] becomes the dialog text, so the failure argument NetWork passes is what the user reads.
     */
    @Override
    public void resultFail(Object... m) {
        promptInformation = new PromptInformation(this, R.style.InformationDialogStyle, m[0].toString());
        promptInformation.show();
        DialogSecond.second(promptInformation);
        Utils.closeProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}

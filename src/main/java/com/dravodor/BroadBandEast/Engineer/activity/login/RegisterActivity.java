/*
 * Registration screen: the user enters a phone number, password and SMS code, asks for a code,
 * then submits the registration through NetWork. When views are bound, an agreement dialog is
 * shown over the form; cancelling it goes to LoginActivity and ends this screen. Requesting a code
 * validates phone and password, disables the get-code button and starts a Timer thread. That
 * thread posts one countdown message per second to mHandler, which updates the button and
 * re-enables it at the end. Code-request results come back through this activity's own
 * resultSuccess/resultFail, while registration uses a separate anonymous listener that returns to
 * login on success.
 */
package com.dravodor.BroadBandEast.Engineer.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.smile.applibrary.BaseActivity;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.dialog.PromptInformation;
import com.dravodor.BroadBandEast.Engineer.bean.PublicEncryptionBean;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;
import com.dravodor.BroadBandEast.Engineer.network.NetWork;
import com.dravodor.BroadBandEast.Engineer.util.DialogSecond;
import com.dravodor.BroadBandEast.Engineer.util.SocketListener;
import com.dravodor.BroadBandEast.Engineer.util.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener, NetWork.NetWorkListener {
    private EditText mEtUserName;
    private EditText mEtPassword;
    private EditText mEtCode;
    private TextView mTvRegister;
    private TextView mTvGetCode;
    private ImageView mIvShowPwd;
    private TextView tv_login;
    private SocketListener m_listener;// 自己定义的监听器
    private Timer mTimer;
    private Handler mHandler;
    /**
     * what codes for mHandler: GET_CODE_TIME_ING carries the remaining seconds in arg1, and
     * GET_CODE_TIME_FINISH restores the button.
     */
    public static final int GET_CODE_TIME_ING = 1;
    public static final int GET_CODE_TIME_FINISH = 2;
    /**
     * Countdown start in seconds; the loop posts every value from time down to 0, so 60 gives 61
     * ticks, roughly 61 seconds before the button is usable again.
     */
    private int time = 60;
    private Gson gson;
    private ImageView img_back;
    /**
     * 传输的加密数据
     */
    private PublicEncryptionBean publicEncryptionBean;
    PromptInformation promptInformation;
    /**
     * Passed as the third argument of NetWork.getCode; this screen sends 0, while
     * ResetPasswordActivity passes 1 to getPasswordCode.
     */
    private int isRegister=0;

    /**
     * Builds an explicit intent for this activity, copies the extras of extra only when it is
     * non-null, and starts it from context.
     */
    public static void Start(Context context, Intent extra) {
        Intent intent = new Intent(context, RegisterActivity.class);
        if (extra != null) {
            intent.putExtras(extra);
        }
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutView() {
        // Adds this activity to the application-wide list as a side effect of returning the layout
        // id, so it happens each time the layout is requested.
        SysApplication.getInstance().addActivity(this);//添加到activity栈
        return R.layout.activity_register;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown loop stops once the handler is gone; the timer's thread ends with it.
        mHandler = null;
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    protected void findViews() {
        super.findViews();
        img_back = (ImageView) findViewById(R.id.img_back);
        mEtUserName = (EditText) findViewById(R.id.et_login_username);
        mEtPassword = (EditText) findViewById(R.id.et_login_password);
        mEtCode = (EditText) findViewById(R.id.et_login_code);
        mTvRegister = (TextView) findViewById(R.id.tv_register_bt);
        mTvGetCode = (TextView) findViewById(R.id.tv_login_get_code);
        mIvShowPwd = (ImageView) findViewById(R.id.iv_login_show_pwd);
        tv_login = (TextView) findViewById(R.id.tv_login);
        // The agreement dialog is created and shown every time views are bound, with no close
        // callback; it covers the form until the user agrees or cancels.
        EngineerAgreementDialog engineerAgreementDialog =new EngineerAgreementDialog(this,R.style.ManegerDialogStyleBottom,null);
        engineerAgreementDialog.show();
    }

    @Override
    protected void setListener() {
        super.setListener();
        tv_login.setOnClickListener(this);
        mIvShowPwd.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        img_back.setOnClickListener(this);

        // The no-argument Handler binds to the looper of the thread that runs setListener, and
        // timer messages are handled there. mHandler must exist before witeGetCodeTime runs,
        // otherwise the countdown loop breaks on its first pass and the button is never
        // re-enabled.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // arg1 is the remaining seconds, so a tick carrying 45 shows the more_get
                    // string followed by (45).
                    case GET_CODE_TIME_ING:
                        // 倒计时
                        mTvGetCode.setText(getString(R.string.more_get) + "(" + msg.arg1 + ")");
                        break;
                    case GET_CODE_TIME_FINISH:
                        // 倒计时结束
                        mTvGetCode.setText(getString(R.string.get_code));
                        // This is the only place the get-code button becomes clickable again after
                        // a request.
                        updataGetCodeButtonState(true);
                        break;
                }
            }

        };
    }


    @Override
    public void onClick(View v) {
        // Branches compare view identity; the back arrow is tested in a separate if, which never
        // overlaps the earlier branches.
        if (v == mIvShowPwd) {
            showPassword();
        } else if (v == tv_login) {
            // Opens login with no extras and finishes this screen, so Back does not return to
            // registration.
            LoginActivity.Start(this,null);
            finish();
        } else if (v == mTvRegister) {
            isEmptyUser();
        } else if (v == mTvGetCode) {
            getCodeForNet();//获取验证码请求网络
        }
        if (v == img_back) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }


    /**
     * 校验手机号和密码，通过后开始倒计时并获取验证码
     */
    private void getCodeForNet() {
        // Phone and password are read once for the request, but each check reads the field again.
        // Checks stop at the first failure, and each failure shows a PromptInformation dialog that
        // is handed to DialogSecond.second.
        String phoneNumber = mEtUserName.getText().toString();
        String password =mEtPassword.getText().toString();
        if (TextUtils.isEmpty(mEtUserName.getText().toString())){
            promptInformation =new PromptInformation(this, R.style.InformationDialogStyle,"请输入手机号");
            promptInformation.show();
            DialogSecond.second(promptInformation);
        }else if (TextUtils.isEmpty(mEtPassword.getText().toString())){
            promptInformation =new PromptInformation(this, R.style.InformationDialogStyle,"请输入密码");
            promptInformation.show();
            DialogSecond.second(promptInformation);
        }else if (mEtUserName.getText().toString().length()!=11){
            promptInformation =new PromptInformation(this, R.style.InformationDialogStyle,"请输入正确格式的手机号");
            promptInformation.show();
            DialogSecond.second(promptInformation);
        }else if (mEtPassword.getText().toString().length()<6){
            promptInformation =new PromptInformation(this, R.style.InformationDialogStyle,"密码不能少于6位");
            promptInformation.show();
            DialogSecond.second(promptInformation);
        }else {
            // The countdown starts before the request is sent, so the button stays disabled for
            // the full countdown whether the request succeeds or fails.
            witeGetCodeTime();
            // The outcome of this request arrives at this activity's resultSuccess or resultFail.
            new NetWork(this, this).getCode(phoneNumber, password, isRegister);
        }
    }


    /**
     * 判断用户名是否为空和格式验证
     */
    public void isEmptyUser() {
        // Checks run in order: empty phone, empty password, empty code, phone not exactly 11
        // characters, password under 6 characters. Only the first failure is shown.
        if (TextUtils.isEmpty(mEtUserName.getText().toString())) {
            promptInformation =new PromptInformation(this, R.style.InformationDialogStyle,"请输入手机号");
            promptInformation.show();
            DialogSecond.second(promptInformation);
        } else if (TextUtils.isEmpty(mEtPassword.getText().toString())) {
            promptInformation =new PromptInformation(this, R.style.InformationDialogStyle,"请输入密码");
            promptInformation.show();
            DialogSecond.second(promptInformation);
        }else if (TextUtils.isEmpty(mEtCode.getText().toString())){
            promptInformation =new PromptInformation(this, R.style.InformationDialogStyle,"请输入验证码");
            promptInformation.show();
            DialogSecond.second(promptInformation);
        }else if(mEtUserName.getText().toString().length() != 11) {
            promptInformation =new PromptInformation(this, R.style.InformationDialogStyle,"手机号格式不正确");
            promptInformation.show();
            DialogSecond.second(promptInformation);
        }else if (mEtPassword.getText().toString().length()<6){
            promptInformation =new PromptInformation(this, R.style.InformationDialogStyle,"密码格式错误");
            promptInformation.show();
            DialogSecond.second(promptInformation);
        } else {
            // All checks passed, so the values are read fresh. The progress dialog stays up until
            // the anonymous listener below closes it, in either outcome.
            String username = mEtUserName.getText().toString();
            String password = mEtPassword.getText().toString();
            String code = mEtCode.getText().toString();
            Utils.showProgressDialog(RegisterActivity.this);
            new NetWork(RegisterActivity.this, new NetWork.NetWorkListener() {
                @Override
                public void resultSuccess(Object... obj) {
                    Utils.closeProgressDialog();
                    Toast.makeText(RegisterActivity.this, "注册成功!", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                    startActivity(intent);
                    // A successful registration opens login and finishes this screen.
                    finish();
                }

                @Override
                public void resultFail(Object... obj) {
                    Utils.closeProgressDialog();
                    // The failure text is taken from the first argument, so NetWork must pass at
                    // least one value.
                    Toast.makeText(RegisterActivity.this, obj[0].toString(), Toast.LENGTH_SHORT).show();
                }
            }).Register(username, password, code);
        }
    }

    /**
     * 变更注册按钮状态
     *
     * @param state true 可点击 false 不可点击
     */
    private void updataRegisterButtonState(boolean state) {
        // Sets the enabled flag and the text color together so the look follows clickability:
        // opaque white when true, a fixed grey color when false.
        mTvRegister.setEnabled(state);
        if (state) {
            mTvRegister.setTextColor(0xFFFFFFFF);
        } else {
            mTvRegister.setTextColor(0xFFB3B1B1);
        }
    }

    /**
     * 变更获取验证码按钮状态
     *
     * @param state true 可点击 false 不可点击
     */
    private void updataGetCodeButtonState(boolean state) {
        // Same pairing as the register button: white when clickable, the fixed grey color while
        // the countdown runs.
        mTvGetCode.setEnabled(state);
        if (state) {
            mTvGetCode.setTextColor(0xFFFFFFFF);
        } else {
            mTvGetCode.setTextColor(0xFFB3B1B1);
        }
    }

    /**
     * 显示或者隐藏密码按钮
     */
    private void showPassword() {
        // The icon's selected state records whether the password is currently shown. Each click
        // switches the input type between password and visible password, swaps the transformation
        // method that masks or reveals the characters, and then flips the flag.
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

    /**
     * 开始倒计时
     */
    private void witeGetCodeTime() {
        // Disables the button first, then cancels any earlier timer and schedules a new task with
        // zero delay.
        updataGetCodeButtonState(false);
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's background thread, posting i from time down to 0 one second
                // apart (60, 59, … 0). It stops early once onDestroy has cleared mHandler.
                for (int i = time; i >= 0; i--) {
                    if (mHandler != null) {
                        Message message = new Message();
                        message.what = GET_CODE_TIME_ING;
                        message.arg1 = i;
                        mHandler.sendMessage(message);
                    } else {
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The finish message is sent only while mHandler is still set.
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(GET_CODE_TIME_FINISH);
                }
            }
        }, 0);
    }

    @Override
    protected Class<? extends Activity> getAbsClass() {
        // Returns the runtime class of this instance to the base class.
        return getClass();
    }

    @Override
    public void resultSuccess(Object... obj) {
        Utils.closeProgressDialog();
        // Reached only for the code request; registration results go to the anonymous listener in
        // isEmptyUser.
        Toast.makeText(this, "验证码已经以短信的方式发送到您的手机，请注意查收!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void resultFail(Object... obj) {
        Utils.closeProgressDialog();
        // Shows the first argument as the error text, so at least one value is required.
        Toast.makeText(this, obj[0].toString(), Toast.LENGTH_SHORT).show();
    }
    /**
     * Dialog that shows the registration agreement page in a WebView with cancel and agree
     * buttons. As an inner class, it can call the enclosing activity's methods, such as finish.
     */
    class EngineerAgreementDialog extends Dialog implements View.OnClickListener{

        private Context context;
        private RelativeLayout view ;
        private TextView bt_emd_cancel;
        private TextView bt_emd_agree;
        private WebView wv_engineer_agreement_dialog;
        private com.dravodor.BroadBandEast.Engineer.activity.dialog.EngineerAgreementDialog.CloseDialog mCloseDialog;
        private String url = "http://agreement.example/api/engineer/h5/regAgreement";
        public EngineerAgreementDialog(Activity context, int theme,
                com.dravodor.BroadBandEast.Engineer.activity.dialog.EngineerAgreementDialog.CloseDialog mCloseDialog) {

            // Stores the activity as context, then inflates the agreement layout and sets it as
            // content before initView, because initView looks views up in this dialog's content.
            // Any exception is printed, and the dialog is kept as far as it was built.
            super(context, theme);
            try {
                this.context = context;
                DisplayMetrics dm = new DisplayMetrics();
                this.mCloseDialog = mCloseDialog;
                context.getWindowManager().getDefaultDisplay().getMetrics(dm);
                view = (RelativeLayout) LayoutInflater.from(context).inflate(
                        R.layout.engineeragreementdialog, null);
                this.setContentView(view);
                initView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void initView() {

            // findViewById resolves to Dialog's own method, so it searches the inflated agreement
            // layout rather than the activity's views.
            bt_emd_cancel = (TextView) findViewById(R.id.bt_emd_cancel);
            bt_emd_agree = (TextView) findViewById(R.id.bt_emd_agree);
            wv_engineer_agreement_dialog = (WebView) findViewById(R.id.wv_engineer_agreement_dialog);
            bt_emd_cancel.setOnClickListener(this);
            bt_emd_agree.setOnClickListener(this);

            wv_engineer_agreement_dialog.requestFocusFromTouch();
            // A progress dialog is shown before loading and closed in onPageFinished.
            Utils.showProgressDialog(context);
            // The page address is url passed through BaseNetWork.getUrl with this dialog's
            // context.
            wv_engineer_agreement_dialog.loadUrl(com.dravodor.BroadBandEast.Engineer.network.BaseNetWork.getUrl(context, url));

                wv_engineer_agreement_dialog.setWebViewClient(new WebViewClient() {
                    // 重写方法，调用自己设置的WebView
                    public boolean shouldOverrideUrlLoading(WebView view,
                                                            String url) {
                        // Keeps every followed link inside this WebView; returning true tells the
                        // WebView that the load is handled here.
                        view.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Closes the progress dialog opened in initView once a page finishes
                        // loading.
                        Utils.closeProgressDialog();
                        super.onPageFinished(view, url);
                    }
                });

        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.bt_emd_cancel:
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    // This finish() belongs to the enclosing RegisterActivity, since Dialog has no
                    // finish method. With no break, the case continues into the agree branch and
                    // dismisses the dialog as well.
                    finish();
                    // 继续执行，关闭对话框
                case R.id.bt_emd_agree:
                    // Agreeing only dismisses the dialog and leaves the registration form in use.
                    this.dismiss();
                    break;

                default:
                    break;
            }
        }
    }
}

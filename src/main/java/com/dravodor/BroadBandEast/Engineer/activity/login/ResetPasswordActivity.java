/*
 * Password-reset entry screen: the user enters a phone number, requests a code, then moves on with
 * it. Requesting a code checks the phone number, disables the get-code button and starts a Timer
 * thread posting one countdown message per second to mHandler. The handler updates the button and
 * re-enables it at the end, while the request itself goes through NetWork.getPasswordCode. The
 * next button only checks that both fields are non-empty, then passes username and code as extras
 * to PorgetPassword. onDestroy clears mHandler and cancels the timer so the countdown loop stops.
 */
package com.dravodor.BroadBandEast.Engineer.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.base.BaseNetWorkActivity;
import com.dravodor.BroadBandEast.Engineer.activity.dialog.PromptInformation;
import com.dravodor.BroadBandEast.Engineer.bean.PublicEncryptionBean;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;
import com.dravodor.BroadBandEast.Engineer.network.NetWork;
import com.dravodor.BroadBandEast.Engineer.util.DialogSecond;
import com.dravodor.BroadBandEast.Engineer.util.SocketListener;
import com.dravodor.BroadBandEast.Engineer.util.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class ResetPasswordActivity extends BaseNetWorkActivity implements NetWork.NetWorkListener {
    private TextView mEtUserName;
    private TextView mEtCode;
    private TextView mTvGetCode;
    private TextView tv_next;
    private SocketListener m_listener;// 自己定义的监听器
    private Timer mTimer;
    private Handler mHandler;
    public static final int GET_CODE_TIME_ING = 1;
    public static final int GET_CODE_TIME_FINISH = 2;
    /**
     * Seconds counted down: values 60 through 0 are posted, giving 61 ticks.
     */
    private int time = 60;
    private Gson gson;
    /**
     * Sent as the second argument of getPasswordCode; RegisterActivity sends 0 with getCode
     * instead.
     */
    private int isRegister = 1;
    private ImageView img_back;
    /**
     * 传输的加密数据
     */
    private PublicEncryptionBean publicEncryptionBean;

    /**
     * Builds an explicit intent for this activity, copying the extras of extra only when it is
     * non-null, and starts it from context.
     */
    public static void Start(Context context, Intent extra) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        if (extra != null) {
            intent.putExtras(extra);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutView() {
        // Adds this activity to the application-wide list each time the layout id is requested.
        SysApplication.getInstance().addActivity(this);//添加到activity栈
        return R.layout.activity_reset_pwd;
    }

    PromptInformation promptInformation;

    @Override
    public void onClick(View v) {
        if (v == mTvGetCode) {
            getCode();
        } else if (v == tv_next) {
            // Only emptiness is checked before moving on; the 11-character length rule applies
            // only when a code is requested.
            if (mEtUserName.getText().toString() == null || mEtUserName.getText().toString().equals("")){
                promptInformation =new PromptInformation(this, R.style.InformationDialogStyle,"请输入手机号");
                promptInformation.show();
                DialogSecond.second(promptInformation);
            }else if (mEtCode.getText().toString()==null || mEtCode.getText().toString().equals("")){
                promptInformation =new PromptInformation(this, R.style.InformationDialogStyle,"请输入验证码");
                promptInformation.show();
                DialogSecond.second(promptInformation);
            }else {
                String username = mEtUserName.getText().toString();
                String code = mEtCode.getText().toString();
                // The next screen receives the raw values under the keys code and username; this
                // activity is not finished, so it stays on the back stack.
                Intent intent = new Intent(ResetPasswordActivity.this, PorgetPassword.class);
                intent.putExtra("code", code);
                intent.putExtra("username", username);
                startActivity(intent);
            }
        }
        // Back simply finishes this screen, returning to whatever started it.
        if (v == img_back) {
            finish();
        }

    }


    /**
     * 校验手机号，通过后开始倒计时并获取验证码
     */
    private void getCode() {
        if (TextUtils.isEmpty(mEtUserName.getText().toString())) {
            promptInformation =new PromptInformation(this, R.style.InformationDialogStyle,"请输入手机号");
            promptInformation.show();
            DialogSecond.second(promptInformation);
        } else if (mEtUserName.getText().toString().length() != 11) {
            promptInformation =new PromptInformation(this, R.style.InformationDialogStyle,"手机号格式错误");
            promptInformation.show();
            DialogSecond.second(promptInformation);
        } else {
            // The countdown starts before the request, so the button stays disabled for the whole
            // countdown regardless of the result.
            witeGetCodeTime();
            promptInformation =new PromptInformation(this, R.style.InformationDialogStyle,"验证码已失效");
            promptInformation.show();
            DialogSecond.second(promptInformation);
            String phoneNumber = mEtUserName.getText().toString();
            // isRegister is 1 here; the outcome comes back to resultSuccess or resultFail.
            new NetWork(this, this).getPasswordCode(phoneNumber,isRegister);
        }
    }

    /**
     * 变更获取验证码按钮状态
     *
     * @param state true 可点击 false 不可点击
     */
    private void updataGetCodeButtonState(boolean state) {
        // The enabled flag and text color change together: white when clickable, a fixed grey
        // color when not.
        mTvGetCode.setEnabled(state);
        if (state) {
            mTvGetCode.setTextColor(0xFFFFFFFF);
        } else {
            mTvGetCode.setTextColor(0xFFB3B1B1);
        }
    }

    /**
     * 开始倒计时
     */
    private void witeGetCodeTime() {
        updataGetCodeButtonState(false);
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // On the timer's background thread, posts i from 60 down to 0 one second apart,
                // and stops early once mHandler has been cleared.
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
                // The finish message re-enables the button; it is not sent after onDestroy has
                // cleared the handler.
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(GET_CODE_TIME_FINISH);
                }
            }
        }, 0);
    }

    @Override
    protected void findViews() {
        mEtUserName = (TextView) findViewById(R.id.et_login_username);
        mEtCode = (TextView) findViewById(R.id.et_login_code);
        mTvGetCode = (TextView) findViewById(R.id.tv_login_get_code);
        tv_next = (TextView) findViewById(R.id.tv_next);
        img_back = (ImageView) findViewById(R.id.img_back);
    }

    @Override
    protected void setListener() {
        // The input fields also get this listener, but onClick has no branch for them, so clicking
        // them does nothing here.
        mEtUserName.setOnClickListener(this);
        mEtCode.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        img_back.setOnClickListener(this);
        // This Handler binds to the looper of the thread running setListener. It must exist before
        // witeGetCodeTime runs, or the loop breaks on its first pass and the button stays
        // disabled.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // arg1 holds the seconds left, so a tick carrying 30 shows more_get followed
                    // by (30).
                    case GET_CODE_TIME_ING:
                        // 倒计时
                        mTvGetCode.setText(getString(R.string.more_get) + "(" + msg.arg1 + ")");
                        break;
                    case GET_CODE_TIME_FINISH:
                        // 倒计时结束
                        mTvGetCode.setText(getString(R.string.get_code));
                        updataGetCodeButtonState(true);
                        break;
                }
            }

        };
    }

    @Override
    protected Class<? extends Activity> getAbsClass() {
        // Returns the runtime class of this instance to the base class.
        return getClass();
    }

    @Override
    public void resultSuccess(Object... obj) {
        // Both outcomes only close the progress dialog; no message is shown to the user.
        Utils.closeProgressDialog();
    }

    @Override
    public void resultFail(Object... obj) {
        Utils.closeProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without the handler the countdown loop ends, and with it the cancelled timer's thread.
        mHandler = null;
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}

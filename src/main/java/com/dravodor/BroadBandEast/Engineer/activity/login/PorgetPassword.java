/*
 * Sets a new password for an account whose username and verification code arrive as intent extras.
 * Submitting validates the two password fields; when they pass, it shows a progress dialog and
 * sends the username, new password and code through NetWork.porgetPasswordData with this activity
 * as listener. The success callback shows a toast and opens LoginActivity. The failure callback
 * shows the server-supplied message in a PromptInformation dialog.
 */
package com.dravodor.BroadBandEast.Engineer.activity.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * 重置密码
 */
public class PorgetPassword extends BaseNetWorkActivity implements TextWatcher, NetWork.NetWorkListener {

    private EditText et_reset_passwoid;
    private EditText et_again_reset_password;
    private TextView tv_reset_submit;
    private ImageView img_back;
    /**
     * Read from the "code" and "username" extras in findViews and passed to the request unchanged;
     * they are null when the launching intent lacks them.
     */
    private String code, username;
    PromptInformation promptInformation;
    private SocketListener m_listener;
    private Gson gson;
    private PublicEncryptionBean publicEncryptionBean;

    @Override
    protected int getLayoutView() {
        // Registers this activity with SysApplication before the layout id is returned.
        SysApplication.getInstance().addActivity(this);
        return R.layout.activity_porget_password;
    }

    @Override
    protected void findViews() {
        et_reset_passwoid = (EditText) findViewById(R.id.et_reset_passwoid);
        et_again_reset_password = (EditText) findViewById(R.id.et_again_reset_password);
        tv_reset_submit = (TextView) findViewById(R.id.tv_reset_submit);
        img_back = (ImageView) findViewById(R.id.img_back);
        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        username = intent.getStringExtra("username");
    }

    @Override
    protected void setListener() {
        // this serves as the click listener. onClick carries @Override without a
        // View.OnClickListener declaration in this class, so the interface comes from the base
        // class.
        tv_reset_submit.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Validates in order and reports only the first problem: an empty first field, an empty
     * confirmation, a first field under 6 characters, then a mismatch. For example, "12345" twice
     * stops at the length check, while "123456" and "123457" reach the mismatch message. The
     * length check covers only the first field, because the equality check makes the second field
     * match it.
     */
    public void isEmpty() {
        if (TextUtils.isEmpty(et_reset_passwoid.getText().toString())) {
            promptInformation = new PromptInformation(this, R.style.InformationDialogStyle, "密码不能为空");
            promptInformation.show();
            DialogSecond.second(promptInformation);
        } else if (TextUtils.isEmpty(et_again_reset_password.getText().toString())) {
            promptInformation = new PromptInformation(this, R.style.InformationDialogStyle, "确认密码不能为空");
            promptInformation.show();
            DialogSecond.second(promptInformation);
        } else if (et_reset_passwoid.getText().toString().length() < 6) {
            promptInformation = new PromptInformation(this, R.style.InformationDialogStyle, "密码的长度不能少于6位");
            promptInformation.show();
            DialogSecond.second(promptInformation);
        } else if (et_reset_passwoid.getText().toString().equals(et_again_reset_password.getText().toString())) {
            // Sends the confirmation value, which equals the first field at this point.
            String passvoid = et_again_reset_password.getText().toString();
            Utils.showProgressDialog(PorgetPassword.this);
            new NetWork(this, this).porgetPasswordData(username, passvoid, code);
        } else {
            promptInformation = new PromptInformation(this, R.style.InformationDialogStyle, "两次输入密码不一致");
            promptInformation.show();
            DialogSecond.second(promptInformation);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tv_reset_submit) {
            isEmpty();
        } else if (v == img_back) {
            finish();
        }
    }

    /**
     * Opens a new LoginActivity after the toast; this screen is not finished here.
     */
    @Override
    public void resultSuccess(Object... m) {
        Utils.closeProgressDialog();
        Toast.makeText(this, "修改成功", Toast.LENGTH_LONG).show();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);

    }

    /**
     * The progress dialog closes before m[0] is shown as the error text.
     */
    @Override
    public void resultFail(Object... m) {
        Utils.closeProgressDialog();
        promptInformation = new PromptInformation(this, R.style.InformationDialogStyle, m[0].toString());
        promptInformation.show();
        DialogSecond.second(promptInformation);
    }
}

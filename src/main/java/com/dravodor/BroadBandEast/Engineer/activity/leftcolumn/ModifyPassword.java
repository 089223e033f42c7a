/*
 * Changes the user's password. The confirm button runs isPassWord, which checks the three inputs
 * in a fixed order and shows the first failing rule in a PromptInformation dialog handed to
 * DialogSecond.second. Only when every check passes does it open a progress dialog and send the
 * old and new passwords through NetWork, with this activity as listener. On success the JSON reply
 * is parsed with Gson, the returned ticket overwrites the stored "ticket" value, and the screen
 * closes. On failure the message from the first callback argument is shown in the same kind of
 * dialog.
 */
package com.dravodor.BroadBandEast.Engineer.activity.leftcolumn;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.base.BaseNetWorkActivity;
import com.dravodor.BroadBandEast.Engineer.activity.dialog.PromptInformation;
import com.dravodor.BroadBandEast.Engineer.bean.PublicRegisterBean;
import com.dravodor.BroadBandEast.Engineer.bean.RegisterBean;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;
import com.dravodor.BroadBandEast.Engineer.network.NetWork;
import com.dravodor.BroadBandEast.Engineer.util.DialogSecond;
import com.dravodor.BroadBandEast.Engineer.util.SharedUtil;
import com.dravodor.BroadBandEast.Engineer.util.Utils;

/**
 *  文件描述：修改密码页面
 */
public class ModifyPassword extends BaseNetWorkActivity implements View.OnClickListener, NetWork.NetWorkListener {

    private Button bt_mp_sure;
    private EditText et_old_password;
    private EditText et_newpassword;
    private EditText et_sure_newpassword;
    private ImageView img_back;

    @Override
    protected Class<? extends Activity> getAbsClass() {
        return getClass();
    }

    @Override
    protected int getLayoutView() {
        SysApplication.getInstance().addActivity(this);
        return R.layout.activity_modify_password;
    }

    @Override
    protected void findViews() {
        et_old_password = (EditText) findViewById(R.id.et_old_password);
        et_newpassword = (EditText) findViewById(R.id.et_newpassword);
        et_sure_newpassword = (EditText) findViewById(R.id.et_sure_newpassword);
        img_back = (ImageView) findViewById(R.id.img_back);
        bt_mp_sure = (Button) findViewById(R.id.bt_mp_sure);
    }

    @Override
    protected void setListener() {
        img_back.setOnClickListener(this);
        bt_mp_sure.setOnClickListener(this);
    }

    /**
     * The checks run top to bottom and stop at the first match, so an empty old password is
     * reported even when the other fields are also wrong.
     */
    public void isPassWord() {
        if (et_old_password.getText().toString()!=null&&et_old_password.getText().toString().equals("")){
            PromptInformation promptInformation=new PromptInformation(this,R.style.InformationDialogStyle,"请输入以前密码");
            promptInformation.show();
            DialogSecond.second(promptInformation);
        }else if (et_newpassword.getText().toString()!=null&&et_newpassword.getText().toString().equals("")){
            PromptInformation promptInformation=new PromptInformation(this,R.style.InformationDialogStyle,"请输入新密码");
            promptInformation.show();
            DialogSecond.second(promptInformation);
        }else if (et_sure_newpassword.getText().toString()!=null&&et_sure_newpassword.getText().toString().equals("")){
            PromptInformation promptInformation=new PromptInformation(this,R.style.InformationDialogStyle,"请输入新密码");
            promptInformation.show();
            DialogSecond.second(promptInformation);
        }else if (et_sure_newpassword.getText().toString().length()<6&&et_sure_newpassword.getText().toString().length()<6){
            PromptInformation promptInformation=new PromptInformation(this,R.style.InformationDialogStyle,"新密码长度必须大于6");
            promptInformation.show();
            DialogSecond.second(promptInformation);
        }else if (!et_newpassword.getText().toString().equals(et_sure_newpassword.getText().toString())){
            PromptInformation promptInformation=new PromptInformation(this,R.style.InformationDialogStyle,"两次新密码不一致");
            promptInformation.show();
            DialogSecond.second(promptInformation);
         }else {
            Utils.showProgressDialog(ModifyPassword.this);
            NetWork mNetWork = new NetWork(ModifyPassword.this,this);
            // Both values are read from the fields again at send time.
            mNetWork.getModifyPassword(et_old_password.getText().toString(),et_newpassword.getText().toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_mp_sure:
                isPassWord();
                break;
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void resultSuccess(Object... obj) {
        Utils.closeProgressDialog();
        // The success toast is shown before the reply is parsed.
        Toast.makeText(this,"修改成功",Toast.LENGTH_LONG).show();
        Gson gson = new Gson();
        // obj[0] must hold the JSON text of the reply; toString gives the string that Gson parses
        // into PublicRegisterBean.
        String json = obj[0].toString();
        PublicRegisterBean publicRegisterBean = gson.fromJson(json, PublicRegisterBean.class);
        RegisterBean registerBean = publicRegisterBean.getMessage();
        registerBean.getRealname();
        // Stores the ticket from the reply under the key "ticket", replacing any earlier value,
        // before the screen closes.
        SharedUtil.setString(this,"ticket",registerBean.getTicket());
        finish();
    }

    @Override
    public void resultFail(Object... obj) {
        Utils.closeProgressDialog();
        // obj[0] supplies the failure text shown to the user.
        PromptInformation promptInformation=new PromptInformation(this,R.style.InformationDialogStyle,obj[0].toString());
        promptInformation.show();
        DialogSecond.second(promptInformation);
    }
}

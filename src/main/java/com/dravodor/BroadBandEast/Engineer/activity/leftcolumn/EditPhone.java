/*
 * Edits a phone number and returns it to the screen that started this one. The "inphone" extra
 * fills the field. The "status" extra picks how to answer: "1" for the profile screen and "2" for
 * the spare-parts screen, both with the number under "inphone" and RESULT_OK.
 */
package com.dravodor.BroadBandEast.Engineer.activity.leftcolumn;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.base.BaseNetWorkActivity;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;

/**
 *编辑手机号
 */

public class EditPhone extends BaseNetWorkActivity {
    Animation upper =null;
    Animation lower =null;
    private EditText  et_inphone;
    private ImageView img_back,img_electname;
    private TextView tv_preservation_phone;
    private String userPhone,status;
    @Override
    protected Class<? extends Activity>getAbsClass() { return getClass();}

    @Override
    protected int getLayoutView() {
        SysApplication.getInstance().addActivity(this);
        return R.layout.activity_edit_phone;
    }

    @Override
    protected void findViews() {
        img_electname= (ImageView) findViewById(R.id.img_electname);
        img_back= (ImageView) findViewById(R.id.img_back);
        tv_preservation_phone= (TextView) findViewById(R.id.tv_preservation_phone);
        et_inphone= (EditText) findViewById(R.id.et_inphone);
        upper = AnimationUtils.loadAnimation(EditPhone.this, R.anim.edit_name_upper);
        lower = AnimationUtils.loadAnimation(EditPhone.this, R.anim.activity_translate_out);
        // A null number leaves the field empty.
        userPhone=getIntent().getStringExtra("inphone");
        status=getIntent().getStringExtra("status");
        if (userPhone != null) {
            et_inphone.setText(userPhone);
        }else{
            et_inphone.setText("");
        }

    }

    @Override
    protected void setListener() {
        img_back.setOnClickListener(this);
        img_electname.setOnClickListener(this);
        tv_preservation_phone.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_electname:
                // Clears the field without checking whether it already holds text.
                et_inphone.setText("");
                break;
            case R.id.tv_preservation_phone:
                //保存
                Intent intent;
                // Android delivers setResult to the caller whatever class the intent names, so
                // status only changes the intent's class. Any status other than "1" or "2"
                // finishes without a result, and the caller sees RESULT_CANCELED.
                if(status.equals("1")){
                    //编辑个人资料
                    intent=new Intent(EditPhone.this, EditData.class);
                    intent.putExtra("inphone",et_inphone.getText().toString());
                    setResult(RESULT_OK,intent);
                }else if (status.equals("2")){
                    //补充备件页面
                    intent=new Intent(EditPhone.this, SupplementarySpareParts.class);
                    intent.putExtra("inphone",et_inphone.getText().toString());
                    setResult(RESULT_OK,intent);
                }
                finish();
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }
}

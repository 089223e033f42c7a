/*
 * Edits a phone number received in the "phone" extra. The text box starts with that number, or
 * empty if the extra is missing. A clear icon is visible only while the box has text. Save returns
 * the typed number as the "phone" extra with result -1 (Activity.RESULT_OK) and closes; back
 * closes without setting a result.
 */
package com.dravodor.BroadBandEast.Engineer.activity.leftcolumn;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.base.BaseNetWorkActivity;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;

public class ContactInformation extends BaseNetWorkActivity implements TextWatcher {
    private ImageView img_back;//@@返回
    private TextView tv_incomeofcash_save;//@@保存
    private EditText tv_incomeofcash_phone;//@@电话号码
    private ImageView cf_img_phone;//@@删除按钮 号码
    private String phone;


    @Override
    protected int getLayoutView() {
        //添加activity进入集合
        SysApplication.getInstance().addActivity(this);
        return  R.layout.activity_contact_information_phon;
    }

    @Override
    protected void findViews() {
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_incomeofcash_save = (TextView)findViewById(R.id.tv_incomeofcash_save);
        tv_incomeofcash_phone = (EditText)findViewById(R.id.tv_incomeofcash_phone);
        cf_img_phone = (ImageView)findViewById(R.id.cf_img_phone);
        phone = getIntent().getStringExtra("phone");
        tv_incomeofcash_phone.setText(TextUtils.isEmpty(phone)?"":phone);
    }

    @Override
    protected void setListener() {
        img_back.setOnClickListener(this);
        tv_incomeofcash_save.setOnClickListener(this);
        tv_incomeofcash_phone.addTextChangedListener(this);
        cf_img_phone.setOnClickListener(this);

    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()){
            case R.id.tv_incomeofcash_save://@@保存
                // setResult delivers this Intent to whichever activity started this one for a
                // result; only its "phone" extra carries data back.
                Intent intent  = new Intent(ContactInformation.this,ApplyForSpareParts.class);
                intent.putExtra("phone",tv_incomeofcash_phone.getText().toString());
                setResult(-1,intent);
                this.finish();
                break;
            case R.id.cf_img_phone://@@ 删除phone
                tv_incomeofcash_phone.setText("");
                break;
            case R.id.img_back://@@返回
                this.finish();
                break;


        }
    }

    //@@ edittext 监听
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including the clear button's setText, so the icon is shown for
        // one or more characters and hidden when the box is empty.
        if(tv_incomeofcash_phone.getText().toString().length()>=1) {
            cf_img_phone.setVisibility(View.VISIBLE);
        }else{
            cf_img_phone.setVisibility(View.GONE);
        }
    }

}

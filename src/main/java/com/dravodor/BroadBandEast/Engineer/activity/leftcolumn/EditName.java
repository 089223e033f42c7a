/*
 * Lets the user edit a name and hands it back to the screen that started this one. The starting
 * text comes from the "userNaem" extra. Saving returns the field text under "userName" with
 * RESULT_OK, which EditData reads for request code 20. A clear icon empties the field, and
 * afterTextChanged shows that icon only while the field has text.
 */
package com.dravodor.BroadBandEast.Engineer.activity.leftcolumn;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
 *编辑名字
 */

public class EditName extends BaseNetWorkActivity  implements TextWatcher{
    Animation upper = null;
    Animation lower = null;
    private ImageView img_electname,img_back;
    private TextView tv_preservation_name;
    private EditText et_edit_name;
    private String userNaem ;
    @Override
    protected Class<? extends Activity> getAbsClass() {
        return getClass();
    }

    @Override
    protected int getLayoutView() {
        SysApplication.getInstance().addActivity(this);
        return R.layout.activity_edit_name;
    }

    @Override
    protected void findViews() {
        img_electname= (ImageView) findViewById(R.id.img_electname);
        img_back= (ImageView) findViewById(R.id.img_back);
        tv_preservation_name= (TextView) findViewById(R.id.tv_preservation_name);
        et_edit_name= (EditText) findViewById(R.id.et_edit_name);
        upper = AnimationUtils.loadAnimation(EditName.this, R.anim.edit_name_upper);
        lower = AnimationUtils.loadAnimation(EditName.this, R.anim.activity_translate_out);
        // A null or empty extra leaves the field empty.
        userNaem= getIntent().getStringExtra("userNaem");
        if (userNaem != null&&!userNaem.isEmpty()) {
            et_edit_name.setText(userNaem);
        }else{
            et_edit_name.setText("");
        }
    }

    @Override
    protected void setListener() {
        img_back.setOnClickListener(this);
        et_edit_name.addTextChangedListener(this);
        img_electname.setOnClickListener(this);
        tv_preservation_name.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_preservation_name:
                Intent intent=new Intent(EditName.this,EditData.class);
                String editName = et_edit_name.getText().toString();
                // An empty field is still returned, and EditData then shows a blank name.
                intent.putExtra("userName",editName);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.img_electname:
                // Clears only when there is text. The resulting text change hides the clear icon
                // through afterTextChanged.
                if(et_edit_name.getText().toString().length()>=1){
                    et_edit_name.setText("");
                }
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Log.d("=====",editable+"");
        // This also fires for the setText calls in findViews, so the icon matches the starting
        // text. For example, an empty name hides it and "Li" shows it.
        if(et_edit_name.getText().toString().length()>=1){
            img_electname.setVisibility(View.VISIBLE);
        }else{
            img_electname.setVisibility(View.GONE);}
    }
}

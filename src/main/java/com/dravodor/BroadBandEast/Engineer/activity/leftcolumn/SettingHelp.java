/*
 * Help screen with a back icon and a customer-service entry that places a phone call. Unlike the
 * sibling screens, it calls the base findViews and setListener before doing its own work, so the
 * base setup always runs first.
 */
package com.dravodor.BroadBandEast.Engineer.activity.leftcolumn;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.base.BaseNetWorkActivity;

/**
 * 文件描述：帮助页面
 */

public class SettingHelp extends BaseNetWorkActivity {

    private ImageView img_back;
    private TextView tv_customerservice;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_setting_help;
    }

    @Override
    protected void setListener() {
        // The base listener setup runs first, and this screen's views are wired after it.
        super.setListener();
        img_back.setOnClickListener(this);
        tv_customerservice.setOnClickListener(this);
    }

    @Override
    protected void findViews() {
        super.findViews();
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_customerservice = (TextView) findViewById(R.id.tv_customerservice);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_customerservice:
                //点击实现电话客服
                Intent phone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400-000-0000"));
                try {
                    startActivity(phone);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_back:
                //点击返回
                finish();
                break;
            default:
                break;
        }
    }
}

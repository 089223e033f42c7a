/*
 * A help page with two actions: tapping the customer-service text dials a fixed phone number, and
 * the back icon closes the page. Listeners are attached in findViews.
 */
package com.dravodor.BroadBandEast.Engineer.activity.index;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.smile.applibrary.BaseActivity;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;

/**
 * 帮助页面
 */

public class Help extends BaseActivity implements OnClickListener {

    private TextView tv_customerservice;//客服
    private ImageView img_back;//返回

    @Override
    protected Class<? extends Activity> getAbsClass() {
        return getClass();
    }

    @Override
    protected int getLayoutView() {
        SysApplication.getInstance().addActivity(this);
        return R.layout.activity_help;
    }

    @Override
    protected void findViews() {
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_customerservice = (TextView) findViewById(R.id.tv_customerservice);

        tv_customerservice.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_customerservice://点客服给客服打电话
                String shopPhone = "10000000000";
                Intent phone = new Intent();
                // ACTION_CALL places the call directly rather than opening the dialer, which needs
                // the CALL_PHONE permission.
                phone.setAction(Intent.ACTION_CALL);
                phone.setData(Uri.parse("tel:" + shopPhone));
                // If starting the call throws, for example a SecurityException without the
                // permission, the exception is only printed and the tap has no visible effect.
                try {
                    startActivity(phone);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_back:
                this.finish();
                break;
        }
    }
}

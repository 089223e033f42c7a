/*
 * Offers three actions after an order is finished: recording consumed materials, collecting site
 * information and opening help. Each button starts a separate screen and nothing is returned to
 * this one.
 */
package com.dravodor.BroadBandEast.Engineer.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;

/**
 * 确认完工页面
 */

public class ConfirmCompletion extends AppCompatActivity implements OnClickListener {
    private Button bt_porders;//采集信息
    private ImageView img_help;//帮助
    private Button bt_ziliaoxiaofei;//消耗材料

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_orders_process);
        img_help = (ImageView) findViewById(R.id.img_help);
        bt_ziliaoxiaofei = (Button) findViewById(R.id.bt_ziliaoxiaofei);
        bt_porders = (Button) findViewById(R.id.bt_porders);

        bt_porders.setOnClickListener(this);
        bt_ziliaoxiaofei.setOnClickListener(this);
        img_help.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ziliaoxiaofei://点此跳消耗材料
                Intent materialConsumption = new Intent(this, MaterialConsumptionItme.class);
                // The order id comes from IndexActivity's static mOrderEntity, so that field must
                // hold an order before this button is tapped.
                materialConsumption.putExtra("orderid", IndexActivity.mOrderEntity.getOrderid());
                startActivity(materialConsumption);
                break;
            case R.id.bt_porders://点此跳采集信息
                Intent caijiXinxi = new Intent(this, CaijiXinxi.class);
                // CaijiXinxi is started without extras, so its form opens empty, and because
                // startActivity is used, its RESULT_OK is not received here.
                startActivity(caijiXinxi);
                break;
            case R.id.img_help://点帮助
                Intent intent = new Intent(this, Help.class);
                startActivity(intent);
                break;
        }
    }
}

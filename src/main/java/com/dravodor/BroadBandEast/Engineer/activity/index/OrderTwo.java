/*
 * Menu screen reached while working on an order. It offers back, help, data collection
 * (CaijiXinxi), and material consumption. The last one starts MaterialConsumptionItme with the
 * current order's id, taken from IndexActivity.mOrderEntity.
 */
package com.dravodor.BroadBandEast.Engineer.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;

public class OrderTwo extends AppCompatActivity implements View.OnClickListener {

    private ImageView img_help, img_lift;
    private Button bt_porders, bt_ziliaoxiaofei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_two);
        //添加Activity到堆栈
        SysApplication.getInstance().addActivity(this);

        img_help = (ImageView) findViewById(R.id.img_help);
        bt_ziliaoxiaofei = (Button) findViewById(R.id.bt_ziliaoxiaofei);
        img_lift = (ImageView) findViewById(R.id.img_lift);
        bt_porders = (Button) findViewById(R.id.bt_porders);

        bt_porders.setOnClickListener(this);
        img_lift.setOnClickListener(this);
        bt_ziliaoxiaofei.setOnClickListener(this);
        img_help.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_lift:
                //点击返回键把Activity pop出栈
                finish();
                break;
            case R.id.img_help:
                Intent intent = new Intent(this, Help.class);
                startActivity(intent);
                break;
            case R.id.bt_porders:
                Intent caijiXinxi = new Intent(this, CaijiXinxi.class);
                startActivity(caijiXinxi);
                break;
            case R.id.bt_ziliaoxiaofei:
                Intent materialConsumption = new Intent(this, MaterialConsumptionItme.class);
                // The order id is read from IndexActivity's static mOrderEntity. That field must
                // be non-null when the button is tapped.
                materialConsumption.putExtra("orderid", IndexActivity.mOrderEntity.getOrderid());
                startActivity(materialConsumption);
                break;
        }
    }
}

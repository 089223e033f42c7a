/*
 * Screen shown when no bank details are bound. Its button opens CollectionAccount to enter them,
 * and the back icon closes this screen. setListener attaches this activity as click listener to
 * the views that findViews located, so it depends on findViews having run first.
 */
package com.dravodor.BroadBandEast.Engineer.activity.leftcolumn;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.base.BaseNetWorkActivity;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;

/**
 * 文件描述：如果没有绑定银行信息的话
 */

public class NoBindBank extends BaseNetWorkActivity {

    private Button bt_bing_bank;
    private ImageView img_back;

    @Override
    protected int getLayoutView() {
        SysApplication.getInstance().addActivity(this);
        return R.layout.activity_no_bind_bank;
    }

    @Override
    protected void findViews() {
        bt_bing_bank = (Button) findViewById(R.id.bt_bing_bank);
        img_back = (ImageView) findViewById(R.id.img_back);
    }

    @Override
    protected void setListener() {
        bt_bing_bank.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_bing_bank:
                // This screen stays open beneath CollectionAccount, so leaving that screen returns
                // here.
                Intent intent = new Intent(this, CollectionAccount.class);
                startActivity(intent);
                break;
            case R.id.img_back:
                // Any other id falls through the switch without action.
                finish();
                break;
        }
    }
}

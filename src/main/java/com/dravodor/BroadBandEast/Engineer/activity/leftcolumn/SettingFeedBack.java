/*
 * Feedback form. Tapping the add text sends the typed content through NetWork with this activity
 * as listener, behind a progress dialog. Success shows a toast and closes the form. Failure shows
 * the message from the first callback argument and keeps the typed text, so the user can try
 * again.
 */
package com.dravodor.BroadBandEast.Engineer.activity.leftcolumn;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.base.BaseNetWorkActivity;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;
import com.dravodor.BroadBandEast.Engineer.network.NetWork;
import com.dravodor.BroadBandEast.Engineer.util.Utils;

/*
 * 文件描述：意见反馈的页面
 */

public class SettingFeedBack extends BaseNetWorkActivity implements NetWork.NetWorkListener {

    private ImageView img_back;
    private TextView tv_add;
    private EditText et_back_content;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_setting_feed_back;
    }

    @Override
    protected void findViews() {
        // On this screen the SysApplication registration runs in findViews rather than in
        // getLayoutView.
        SysApplication.getInstance().addActivity(this);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_add = (TextView) findViewById(R.id.tv_add);
        et_back_content = (EditText) findViewById(R.id.et_food_back_content);
    }

    @Override
    protected void setListener() {
        img_back.setOnClickListener(this);
        tv_add.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                //提交意见反馈
                if ((et_back_content.getText().toString().isEmpty()) && (et_back_content.length() < 15)) {
                    Toast.makeText(this, "请添加意见反馈", Toast.LENGTH_LONG).show();
                } else {
                    Utils.showProgressDialog(SettingFeedBack.this);
                    NetWork mNetWork = new NetWork(SettingFeedBack.this, this);
                    // The content is sent exactly as typed, with no trimming.
                    mNetWork.getSettingFeedBack(et_back_content.getText().toString());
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

    @Override
    public void resultSuccess(Object... obj) {
        Utils.closeProgressDialog();
        Toast.makeText(this, "添加成功", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void resultFail(Object... obj) {
        Utils.closeProgressDialog();
        // obj[0] holds the failure message, shown in a long toast.
        Toast.makeText(this, obj[0].toString(), Toast.LENGTH_LONG).show();
    }
}

/*
 * Shows the shipment status for one order. findViews wires the views, binds an empty list to the
 * adapter, opens a progress dialog and sends a single network request whose result comes back
 * through the NetWork.NetWorkListener callbacks. On success the reply fills the carrier, tracking
 * number, phone and status labels and refills the list behind the ListView. On failure a toast
 * says no logistics information exists. Both callbacks close the progress dialog opened in
 * findViews.
 */
package com.dravodor.BroadBandEast.Engineer.activity.leftcolumn;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.smile.applibrary.BaseActivity;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.adapter.leftcolumn.LogisticsInformationAdapter;
import com.dravodor.BroadBandEast.Engineer.bean.LogisticsInformationList;
import com.dravodor.BroadBandEast.Engineer.bean.LogisticsInformationMessage;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;
import com.dravodor.BroadBandEast.Engineer.network.NetWork;
import com.dravodor.BroadBandEast.Engineer.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 *  文件描述：物流信息的页面
 *
 */
public class LogisticsInformation extends BaseActivity implements View.OnClickListener, NetWork.NetWorkListener {

    private ListView lv_li_listview;
    private ImageView img_back;
    private LogisticsInformationMessage logisticsInformationMessage;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, never replaced,
     * so the adapter always sees the same instance.
     */
    private List<LogisticsInformationList> mList;
    private LogisticsInformationAdapter logisticsInformationAdapter;
    private TextView tv_transport_name;
    private TextView tv_transport_number;
    private TextView tv_transport_phone;
    private TextView tv_transport_status;

    @Override
    protected Class<? extends Activity> getAbsClass() {
        return getClass();
    }

    @Override
    protected int getLayoutView() {
        // Registers this activity with the application-wide SysApplication instance as part of
        // supplying the layout.
        SysApplication.getInstance().addActivity(this);
        return R.layout.activity_logistics_information;
    }

    @Override
    protected void findViews() {
        lv_li_listview = (ListView) findViewById(R.id.lv_li_listview);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_transport_name = (TextView) findViewById(R.id.tv_transport_name);
        logisticsInformationMessage = new LogisticsInformationMessage();
        mList = new ArrayList<>();
        img_back.setOnClickListener(this);
        // The adapter receives mList itself, so rows added to mList appear after
        // notifyDataSetChanged.
        logisticsInformationAdapter = new LogisticsInformationAdapter(LogisticsInformation.this, mList);
        tv_transport_phone = (TextView) findViewById(R.id.tv_transport_phone);
        tv_transport_phone.setOnClickListener(this);
        tv_transport_number = (TextView) findViewById(R.id.tv_transport_number);
        tv_transport_status = (TextView) findViewById(R.id.tv_transport_status);
        lv_li_listview.setAdapter(logisticsInformationAdapter);
        // The request goes out only after every view is found and the adapter is bound, because
        // resultSuccess writes straight into those views and the list.
        Utils.showProgressDialog(LogisticsInformation.this);
        NetWork mNetWork = new NetWork(LogisticsInformation.this, this);
        mNetWork.getSPLogisticsInformation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void resultSuccess(Object... obj) {
        // Clearing first means a repeated success replaces the rows instead of appending
        // duplicates.
        mList.clear();
        Utils.closeProgressDialog();
            // obj[0] is cast directly, so the first callback argument must be a
            // LogisticsInformationMessage.
            logisticsInformationMessage = (LogisticsInformationMessage) obj[0];
            // Codes 1, 2 and 3 map to awaiting shipment, in transit and signed for; any other code
            // leaves the status label unchanged.
            if (logisticsInformationMessage.getStatus() == 1) {
                tv_transport_status.setText("待发货");
            } else if (logisticsInformationMessage.getStatus() == 2) {
                tv_transport_status.setText("运输中");
            } else if (logisticsInformationMessage.getStatus() == 3) {
                tv_transport_status.setText("已签收");
            }
            // Null fields are skipped, so that label keeps its previous text.
            if (logisticsInformationMessage.getExname() != null) {
                tv_transport_name.setText(logisticsInformationMessage.getExname());
            }
            if (logisticsInformationMessage.getOdernumber() != null) {
                tv_transport_number.setText(logisticsInformationMessage.getOdernumber());
            }
            if (logisticsInformationMessage.getLinkPhone() != null) {
                tv_transport_phone.setText(logisticsInformationMessage.getLinkPhone());
            }
            List<LogisticsInformationList> list = logisticsInformationMessage.getList();
            mList.addAll(list);
            logisticsInformationAdapter.notifyDataSetChanged();
    }

    @Override
    public void resultFail(Object... obj) {
        Utils.closeProgressDialog();
        // The message reads as "no logistics information yet".
        Toast.makeText(this, "暂无物流信息", Toast.LENGTH_LONG).show();
    }
}

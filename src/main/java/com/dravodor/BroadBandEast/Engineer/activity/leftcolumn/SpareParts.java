/*
 * Shows the engineer's spare-parts list and switches the screen's panels by the replenishment
 * state of the first returned item. findViews builds the list and adapter over one shared list and
 * starts a fetch, while setListener wires the buttons. The list fetch and the confirm-receipt
 * request both answer through resultSuccess, which tells them apart by the second result value:
 * "1" carries the parts JSON, and "2" means receipt was confirmed and starts a fresh fetch.
 * Returning from the supplementary screen with RESULT_OK also refetches, so the list is rebuilt
 * after each change.
 */
package com.dravodor.BroadBandEast.Engineer.activity.leftcolumn;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.smile.applibrary.BaseActivity;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.adapter.leftcolumn.SparePartsAdapter;
import com.dravodor.BroadBandEast.Engineer.bean.PublicEncryptionBean;
import com.dravodor.BroadBandEast.Engineer.bean.PublicSparePartsBean;
import com.dravodor.BroadBandEast.Engineer.bean.RegisterBean;
import com.dravodor.BroadBandEast.Engineer.bean.SparePartsBean;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;
import com.dravodor.BroadBandEast.Engineer.network.NetWork;
import com.dravodor.BroadBandEast.Engineer.util.LoginUtils;
import com.dravodor.BroadBandEast.Engineer.util.SocketListener;
import com.dravodor.BroadBandEast.Engineer.util.Utils;
import com.dravodor.BroadBandEast.Engineer.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 备品备件
 */

public class SpareParts extends BaseActivity implements View.OnClickListener,NetWork.NetWorkListener{
    private MyListView lv_lookother;
    private ImageView img_back;
    private Button bt_supplementary_sp;
    private Gson gson;
    private TextView tv_logistics_information,tv_confirm_receipt;
    private LinearLayout ll_audit,ll_logistic,ll_replenishment_success;
    private SparePartsAdapter sparePartsAdapter;
    private List<SparePartsBean> sparePartsBeanList;
    private SocketListener m_listener;
    private RegisterBean registerBean;
    private PublicEncryptionBean publicEncryptionBean;
    /**
     * Request code for the supplementary screen; onActivityResult matches on it to know when to
     * reload the list.
     */
    private final int ResultSpareParts = 1;

    @Override
    protected Class<? extends Activity> getAbsClass() {
        return getClass();
    }

    @Override
    protected int getLayoutView() {
        // Registers this screen with the SysApplication instance whenever the layout is requested.
        SysApplication.getInstance().addActivity(this);
        return R.layout.activity_spare_parts;
    }

    @Override
    protected void findViews() {
        lv_lookother = (MyListView) findViewById(R.id.lv_lookother);
        img_back = (ImageView) findViewById(R.id.img_back);
        bt_supplementary_sp = (Button) findViewById(R.id.bt_supplementary_sp);
        registerBean= LoginUtils.getUserInfo(this);
        ll_replenishment_success = (LinearLayout) findViewById(R.id.ll_replenishment_success);
        img_back.setOnClickListener(this);
        // resultSuccess fills this same list in place and then calls notifyDataSetChanged, so the
        // list object must not be replaced once the adapter is built on it.
        sparePartsBeanList=new ArrayList<>();
        sparePartsAdapter=new SparePartsAdapter(this,sparePartsBeanList);
        tv_logistics_information = (TextView) findViewById(R.id.tv_logistics_information);
        tv_confirm_receipt = (TextView) findViewById(R.id.tv_confirm_receipt);
        lv_lookother.setAdapter(sparePartsAdapter);
        ll_audit = (LinearLayout) findViewById(R.id.ll_audit);
        ll_logistic = (LinearLayout) findViewById(R.id.ll_logistic);
        // The progress dialog opened here is closed in resultSuccess or resultFail, whichever
        // answers the fetch.
        Utils.showProgressDialog(this);
        new NetWork(this,this).getSpareParts();
    }

    @Override
    protected void setListener() {
        bt_supplementary_sp.setOnClickListener(this);
        tv_logistics_information.setOnClickListener(this);
        tv_confirm_receipt.setOnClickListener(this);
    }

    /**
     * Builds a new adapter over the current sparePartsBeanList and attaches it, replacing the one
     * set in findViews.
     */
    public void setAdapter() {
        sparePartsAdapter=new SparePartsAdapter(this,sparePartsBeanList);
        lv_lookother.setAdapter(sparePartsAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.bt_supplementary_sp:
                Intent supplementary = new Intent(this,SupplementarySpareParts.class);
                // The stored login info is passed to the supplementary screen under the
                // "registerBean" extra.
                supplementary.putExtra("registerBean",registerBean);
                // Started for a result so that a RESULT_OK return triggers a reload in
                // onActivityResult.
                startActivityForResult(supplementary,ResultSpareParts);
                break;
            case R.id.tv_logistics_information:
                Intent logisticsLnformation=new Intent(this, LogisticsInformation.class);
                startActivity(logisticsLnformation);
                break;
            case R.id.tv_confirm_receipt:
                Utils.showProgressDialog(this);
                // The reply comes back through resultSuccess with status "2", which refetches the
                // list.
                new NetWork(this,this).getSPConfirmReceipt();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, such as leaving with back, keeps the current list as it is.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case ResultSpareParts:
                    Utils.showProgressDialog(this);
                    new NetWork(this, this).getSpareParts();
                    break;
            }
        }
    }


    @Override
    public void resultSuccess(Object... obj) {
        // The list is cleared first, so every response, whatever its status, starts from an empty
        // display.
        sparePartsBeanList.clear();
        sparePartsAdapter.notifyDataSetChanged();
        Utils.closeProgressDialog();
            /*获取备品备件成功*/
        if(obj[1].toString().equals("1")){
            Gson gson=new Gson();
            PublicSparePartsBean publicSparePartsBean=gson.fromJson(obj[0].toString(),PublicSparePartsBean.class);
            List<SparePartsBean> listSparePartsBean= publicSparePartsBean.getMessage();
            if(listSparePartsBean.size()>0){
                sparePartsBeanList.addAll(listSparePartsBean);
                sparePartsAdapter.notifyDataSetChanged();
            }else {
                Toast.makeText(this, "您已经没有备品备件了，请补充", Toast.LENGTH_LONG).show();
            }

            // Guards the get(0) calls below; with an empty list the panels keep whatever
            // visibility they had.
            if(listSparePartsBean.isEmpty()){
                return;
            }
            // The first item's toolstate picks the panels: 0 shows only the supplement button, 1
            // only the audit panel, 2 the success and logistics panels; any other value changes
            // nothing.
            if(listSparePartsBean.get(0).getToolstate()==0){
                bt_supplementary_sp.setVisibility(View.VISIBLE);
                ll_audit.setVisibility(View.GONE);
                ll_replenishment_success.setVisibility(View.GONE);
                ll_logistic.setVisibility(View.GONE);
            }else if(listSparePartsBean.get(0).getToolstate()==1){
                bt_supplementary_sp.setVisibility(View.GONE);
                ll_audit.setVisibility(View.VISIBLE);
                ll_replenishment_success.setVisibility(View.GONE);
                ll_logistic.setVisibility(View.GONE);
            }else if(listSparePartsBean.get(0).getToolstate()==2){
                bt_supplementary_sp.setVisibility(View.GONE);
                ll_audit.setVisibility(View.GONE);
                ll_replenishment_success.setVisibility(View.VISIBLE);
                ll_logistic.setVisibility(View.VISIBLE);
            }
        }else if(obj[1].toString().equals("2")){
            // A confirmed receipt reopens the dialog and refetches, so the panels follow the new
            // state.
            Utils.showProgressDialog(this);
            new NetWork(this,this).getSpareParts();
            // Only a user waiting to confirm receipt is moved to the no-bound-card status; any
            // other status is kept.
            if(LoginUtils.getUserStatus(this)==LoginUtils.STATUS_WAIT_CONFIRM_RECEIPT){
                LoginUtils.setUserStatus(SpareParts.this,LoginUtils.STATUS_NO_BIND_CARD);
            }
            Toast.makeText(this,obj[0].toString(),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void resultFail(Object... obj) {
        // obj[0] holds the failure message shown to the user.
        Utils.closeProgressDialog();
        Toast.makeText(this,obj[0].toString(),Toast.LENGTH_LONG).show();
    }
}

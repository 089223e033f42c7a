/*
 * Order card for a newly offered order, with accept and reject buttons in place of the progress
 * steps and finish controls. Each button sends its own request for the shared current order, with
 * this view as the network callback. On success the callback stores a user status chosen by the
 * request code and asks the owner's handler to refresh; on failure it shows the server message.
 */
package com.dravodor.BroadBandEast.Engineer.view.mainview;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.BroadBandEast.Engineer.activity.index.IndexActivity;
import com.dravodor.BroadBandEast.Engineer.activity.index.MainViewLayout_new;
import com.dravodor.BroadBandEast.Engineer.network.BaseNetWork;
import com.dravodor.BroadBandEast.Engineer.network.NewNetWork;
import com.dravodor.BroadBandEast.Engineer.util.LoginUtils;
import com.dravodor.BroadBandEast.Engineer.util.Utils;

public class NewSystemOrderView extends BaseOrderView implements View.OnClickListener, BaseNetWork.NetWorkCallBack {

    private Handler mHandler;

    public NewSystemOrderView(Context context, Handler handler) {
        super(context);
        mHandler = handler;
        // All four step labels and the point view are hidden, so this card marks no progress step.
        for(TextView view : mPointText) {
            view.setVisibility(GONE);
        }
        mOrderPointView.setVisibility(GONE);
        mLayoutMateriel.setVisibility(GONE);
        mTvWorkFinish.setVisibility(GONE);
        mLayoutGetOrderBt.setVisibility(VISIBLE);
        mTvButtonLine.setVisibility(VISIBLE);
        mTvOrderGet.setOnClickListener(this);
        mTvOrderCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == mTvOrderGet) {
            // Both buttons do nothing when no order is loaded, so no progress dialog opens without
            // a request.
            if (IndexActivity.mOrderEntity != null) {
                Utils.showProgressDialog(mContext);
                NewNetWork netWork = new NewNetWork(mContext, this);
                // Codes 8 and 9 tell accept and reject apart in the shared callbacks below.
                netWork.AcceptOrder(8, IndexActivity.mOrderEntity.getOrderid());
            }
        } else if(view == mTvOrderCancel){
            if (IndexActivity.mOrderEntity != null) {
                Utils.showProgressDialog(mContext);
                NewNetWork netWork = new NewNetWork(mContext, this);
                netWork.IgnoreOrder(9, IndexActivity.mOrderEntity.getOrderid());
            }
        }
    }

    @Override
    public void onNetWorkSuccess(int requestCode, Object... obj) {
        Utils.closeProgressDialog();
        // Accept (8) stores status 14 and reject (9) resets to the waiting status; the refresh
        // message is sent after the switch, so every success triggers it.
        switch (requestCode) {
            case 8:
                LoginUtils.setUserStatus(mContext, 14);
                break;
            case 9:
                LoginUtils.setUserStatus(mContext, LoginUtils.STATUS_WAIT);
                break;
        }
        mHandler.sendEmptyMessage(MainViewLayout_new.RESUKLT_UPDATA_ORDER);
    }

    @Override
    public void onNetWorkFail(int requestCode, String ErrorMessage, Object... obj) {
        Utils.closeProgressDialog();
        switch (requestCode) {
            case 8:
                Toast.makeText(mContext,ErrorMessage,Toast.LENGTH_SHORT).show();
                break;
            case 9:
                Toast.makeText(mContext,ErrorMessage,Toast.LENGTH_SHORT).show();
                break;
        }
    }
}

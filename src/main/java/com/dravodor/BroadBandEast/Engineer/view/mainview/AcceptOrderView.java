/*
 * Shows the order card for an order the engineer is already handling. Only the bottom finish
 * button stays visible; it is relabelled, and a tap on it sends a registration request for the
 * shared current order, with this view as the network callback. On success the callback stores a
 * new user status and asks the owner's handler to refresh. On failure it only shows the server
 * message.
 */
package com.dravodor.BroadBandEast.Engineer.view.mainview;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.dravodor.BroadBandEast.Engineer.activity.index.IndexActivity;
import com.dravodor.BroadBandEast.Engineer.activity.index.MainViewLayout_new;
import com.dravodor.BroadBandEast.Engineer.network.BaseNetWork;
import com.dravodor.BroadBandEast.Engineer.network.NewNetWork;
import com.dravodor.BroadBandEast.Engineer.util.LoginUtils;
import com.dravodor.BroadBandEast.Engineer.util.Utils;

public class AcceptOrderView extends BaseOrderView implements View.OnClickListener, BaseNetWork.NetWorkCallBack {

    /**
     * Supplied by the owner; it receives the refresh message after any successful request.
     */
    private Handler mHandler;

    public AcceptOrderView(Context context, Handler handler) {
        super(context);
        mHandler = handler;
        // Marks the first of the four progress steps; setPoint accepts indexes 0 to 3.
        setPoint(0);
        mLayoutMateriel.setVisibility(GONE);
        mLayoutGetOrderBt.setVisibility(GONE);
        mTvWorkFinish.setOnClickListener(this);
        mTvWorkFinish.setText("签到");
    }

    @Override
    public void onClick(View view) {
        if (view == mTvWorkFinish) {
            // With no order loaded, the tap does nothing and no progress dialog is opened.
            if (IndexActivity.mOrderEntity != null) {
                Utils.showProgressDialog(mContext);
                NewNetWork netWork = new NewNetWork(mContext, this);
                // Request code 10 comes back to both callbacks, which switch on it; they also
                // close the dialog opened above.
                netWork.RegisterOrder(10, IndexActivity.mOrderEntity.getOrderid());
            }
        }
    }

    @Override
    public void onNetWorkSuccess(int requestCode, Object... obj) {
        Utils.closeProgressDialog();
        switch (requestCode) {
            case 10:
                // Written before the message is sent, so the status is already saved when the
                // handler runs.
                LoginUtils.setUserStatus(mContext, 18);
                break;
        }
        mHandler.sendEmptyMessage(MainViewLayout_new.RESUKLT_UPDATA_ORDER);
    }

    @Override
    public void onNetWorkFail(int requestCode, String ErrorMessage, Object... obj) {
        Utils.closeProgressDialog();
        switch (requestCode) {
            case 10:
                Toast.makeText(mContext,ErrorMessage,Toast.LENGTH_SHORT).show();
                break;
        }
    }
}

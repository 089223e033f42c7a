/*
 * Status card shown while spare parts are being sent. It offers a tappable logistics line and a
 * confirm-receipt button. Confirming first asks in a dialog, then sends the receipt request with
 * this view as the network callback. On success, and only while the stored user status is still
 * the waiting-for-receipt status, the callback moves it to the no-bound-card status and tells the
 * owner's handler to refresh. On failure it only shows the server message.
 */
package com.dravodor.BroadBandEast.Engineer.view.mainview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.index.MainViewLayout_new;
import com.dravodor.BroadBandEast.Engineer.activity.leftcolumn.LogisticsInformation;
import com.dravodor.BroadBandEast.Engineer.network.BaseNetWork;
import com.dravodor.BroadBandEast.Engineer.network.NewNetWork;
import com.dravodor.BroadBandEast.Engineer.util.LoginUtils;
import com.dravodor.BroadBandEast.Engineer.util.Utils;

public class ConfirmReceiptView extends BaseView implements BaseNetWork.NetWorkCallBack {

    private Handler mHandler;

    public ConfirmReceiptView(Context context, Handler handler) {
        super(context);
        mHandler = handler;
        mLayoutHistory.setVisibility(INVISIBLE);
        mIcon.setImageResource(R.mipmap.expression);
        mTitle.setText("恭喜您申请通过！");
        mContent.setText("我们将尽快为您邮寄备品备件，请您注意查收");
        mButton.setText("确认收货");
        mMessage.setText("物流信息");
        mMessage.setTextColor(mContent.getResources().getColor(R.color.app_color));
        mPhoneHint.setText("如有疑问请咨询：客服电话");
        mMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent logisticsInformation = new Intent(mContext, LogisticsInformation.class);
                mContext.startActivity(logisticsInformation);
            }
        });
    }


    @Override
    void buttonOnclick() {
        // Nothing is sent until the positive button is chosen; the negative button has no listener
        // and only closes the dialog.
        new AlertDialog.Builder(mContext).setTitle("您要确定收货么").setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Utils.showProgressDialog(mContext);
                // ConfirmReceiptView.this is needed because a plain this here would be the dialog
                // listener, not the network callback.
                NewNetWork netWork = new NewNetWork(mContext, ConfirmReceiptView.this);
                netWork.ConfirmReceiptOrder(17);
            }
        }).setNegativeButton("否", null).show();

    }

    @Override
    public void onNetWorkSuccess(int requestCode, Object... obj) {
        Utils.closeProgressDialog();
        switch (requestCode) {
            case 17:
                // If the stored status has already changed, a success neither writes the status
                // nor sends the refresh message.
                if(LoginUtils.getUserStatus(mContext) == LoginUtils.STATUS_WAIT_CONFIRM_RECEIPT) {
                    LoginUtils.setUserStatus(mContext, LoginUtils.STATUS_NO_BIND_CARD);
                    mHandler.sendEmptyMessage(MainViewLayout_new.RESUKLT_UPDATA_ORDER);
                }
                break;
        }
    }

    @Override
    public void onNetWorkFail(int requestCode, String ErrorMessage, Object... obj) {
        Utils.closeProgressDialog();
        switch (requestCode) {
            case 17:
                Toast.makeText(mContext,ErrorMessage,Toast.LENGTH_SHORT).show();
                break;
        }
    }
}

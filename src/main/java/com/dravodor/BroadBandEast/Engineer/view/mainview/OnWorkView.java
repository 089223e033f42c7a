/*
 * Idle home-screen state for an engineer with no assigned order, which also checks for one. The
 * constructor hides the BaseView history, content, message, button and phone hint, and shows the
 * waiting icon and title. It then immediately issues getOrderInfo with request code 5, passing
 * itself as the callback. When that succeeds with a non-empty list, the first order is posted to
 * the owner's Handler as RESUKLT_NEW_ORDER. An empty or null list is only logged, and a failure
 * shows the error as a toast.
 */
package com.dravodor.BroadBandEast.Engineer.view.mainview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.smile.applibrary.utils.Logger;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.index.MainViewLayout_new;
import com.dravodor.BroadBandEast.Engineer.bean.OrderEntity;
import com.dravodor.BroadBandEast.Engineer.network.BaseNetWork;
import com.dravodor.BroadBandEast.Engineer.network.NewNetWork;

import java.util.ArrayList;

/**
 * 描述：未接单
 */
public class OnWorkView extends BaseView implements BaseNetWork.NetWorkCallBack {

    /**
     * Owner-supplied Handler, and the only path by which a found order leaves this view.
     */
    private Handler mHandler;

    public OnWorkView(Context context, Handler handler) {
        super(context);
        mHandler = handler;
        mLayoutHistory.setVisibility(View.INVISIBLE);
        mContent.setVisibility(View.GONE);
        mMessage.setVisibility(View.GONE);
        mButton.setVisibility(View.GONE);
        mPhoneHint.setVisibility(View.GONE);
        mIcon.setImageResource(R.mipmap.real_name_authentications);
        mTitle.setText("您还没有接到工单，耐心等待吧");
        // Each construction sends a fresh request, and its result comes back through the callbacks
        // below, matched by code 5.
        NewNetWork netWork = new NewNetWork(mContext, this);
        netWork.getOrderInfo(5);
    }

    @Override
    void buttonOnclick() {
    }

    @Override
    public void onNetWorkSuccess(int requestCode, Object... obj) {
        switch (requestCode) {
            case 5:
                ArrayList<OrderEntity> mList = (ArrayList<OrderEntity>) obj[0];
                if (mList == null || mList.size() == 0) {
                    Logger.e("无工单", "无工单");
                }else{
                    Message msg = new Message();
                    msg.what = MainViewLayout_new.RESUKLT_NEW_ORDER;
                    // Only the first order in the list is forwarded; any others are ignored here.
                    msg.obj = mList.get(0);
                    mHandler.sendMessage(msg);
                }
                break;
        }
    }

    @Override
    public void onNetWorkFail(int requestCode, String ErrorMessage, Object... obj) {
        switch (requestCode) {
            case 5:
                Toast.makeText(mContext, ErrorMessage, Toast.LENGTH_SHORT).show();
                break;
        }

    }
}

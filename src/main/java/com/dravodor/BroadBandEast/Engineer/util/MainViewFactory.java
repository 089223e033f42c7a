/*
 * Turns the stored user-state integer from LoginUtils into a new home-screen view, with one view
 * class per state. The factory is a lazily created singleton with no fields of its own, so every
 * call builds a fresh view. The Handler goes only to the views that take one: the online view, the
 * order-stage views and the confirm-receipt view.
 */
package com.dravodor.BroadBandEast.Engineer.util;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.dravodor.BroadBandEast.Engineer.view.mainview.AcceptOrderView;
import com.dravodor.BroadBandEast.Engineer.view.mainview.AuthComponentView;
import com.dravodor.BroadBandEast.Engineer.view.mainview.BankCardBindView;
import com.dravodor.BroadBandEast.Engineer.view.mainview.ConfirmReceiptView;
import com.dravodor.BroadBandEast.Engineer.view.mainview.GetComponentView;
import com.dravodor.BroadBandEast.Engineer.view.mainview.NewSystemOrderView;
import com.dravodor.BroadBandEast.Engineer.view.mainview.NoAuthView;
import com.dravodor.BroadBandEast.Engineer.view.mainview.OffWorkView;
import com.dravodor.BroadBandEast.Engineer.view.mainview.OnWorkView;
import com.dravodor.BroadBandEast.Engineer.view.mainview.SubmitAuthView;
import com.dravodor.BroadBandEast.Engineer.view.mainview.WaitPayOrderView;
import com.dravodor.BroadBandEast.Engineer.view.mainview.WorkingOrderView;

/**
 * 主页各种状态View的工厂
 */
public class MainViewFactory {
    private static MainViewFactory mInstants;

    private MainViewFactory() {
    }

    //获取工厂单例
    public static MainViewFactory getInstants() {
        if (mInstants == null) {
            mInstants = new MainViewFactory();
        }
        return mInstants;
    }

    public View getUserStatusView(Context context, int status, Handler mHandler) {
        View mView = null;
        // States 12, 14, 18 and 20 are order stages beyond LoginUtils' named constants; any state
        // without a case, such as 8 or 21, leaves mView null, so callers must check for null
        // before adding the view.
        switch (status) {
            case LoginUtils.STATUS_SUBMIT_AUTH:
                mView = new SubmitAuthView(context);
                break;
            case LoginUtils.STATUS_WAIT_APPLY:
                mView = new GetComponentView(context);
                break;
            case LoginUtils.STATUS_APPLY_IMG:
                mView = new AuthComponentView(context);
                break;
            case LoginUtils.STATUS_NO_BIND_CARD:
                mView = new BankCardBindView(context);
                break;
            case LoginUtils.STATUS_WAIT:
                mView = new OnWorkView(context, mHandler);
                break;
            case LoginUtils.STATUS_BIND_CARD:
                mView = new OffWorkView(context);
                break;
            // 0 is the fallback from LoginUtils.getUserStatus and the value stored for unverified
            // or failed authentication.
            case 0:
                mView = new NoAuthView(context);
                break;
            case 12:
                mView = new NewSystemOrderView(context, mHandler);
                break;
            case LoginUtils.STATUS_WAIT_CONFIRM_RECEIPT:
                mView = new ConfirmReceiptView(context, mHandler);
                break;
            case 14:
                mView = new AcceptOrderView(context, mHandler);
                break;
            case 18:
                mView = new WorkingOrderView(context, mHandler);
                break;
            case 20:
                mView = new WaitPayOrderView(context, mHandler);
                break;
        }

        return mView;

    }

}

/*
 * Launches the two payment SDKs and reports the outcome through Handlers. Alipay runs on a new
 * thread and posts its raw result string as message 1 to the handler given. WeChat reports through
 * its response callback, which posts 2 or 3 to the static handler of ApplyForSpareParts.
 */
package com.dravodor.BroadBandEast.Engineer.util;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;
import com.dravodor.BroadBandEast.Engineer.activity.leftcolumn.ApplyForSpareParts;
import com.dravodor.BroadBandEast.Engineer.bean.WechatPayeEntity;
import com.tencent.mm.opensdk.openapi.WXPayApi;

/**
 * 支付宝、微信支付
 */
public class ITmainPayUtils {

    /**
     * 支付宝：在子线程调起支付，结果串以 what=1 交给 handler
     */
    public static void Alipany(final Activity activity, final Handler handler, final String orderInfo) {
        // PayTask.pay blocks until the payment flow ends, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(orderInfo, true);
                // obj is the raw result string, which PayResult can split into its fields.
                handler.sendMessage(handler.obtainMessage(1, result));
            }
        }).start();
    }

    /**
     * 微信：结果交给 ApplyForSpareParts.mHandler，2 成功，3 失败
     */
    public static void wechatPay(Activity activity, WechatPayeEntity entity) {
        new WXPayApi(activity).sendReq(new WXPayApi.PayHandler() {
            @Override
            public void onPayResp(int errCode) {
                // ApplyForSpareParts.mHandler is read when the response arrives, so it must be
                // non-null at that moment.
                ApplyForSpareParts.mHandler.sendEmptyMessage(errCode == WXPayApi.ERR_OK ? 2 : 3);
            }
        });
    }
}

package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Plain stand-in for the WeChat open SDK's pay request (billing is not rebuilt; the SDK is not
 * served, and its answer would come back through WeChat itself). sendReq charges nothing and
 * answers at once, on the main looper, through the handler given: ERR_COMM (not paid). Only a
 * test's own call may set paid, and then it answers ERR_OK.
 */
public class WXPayApi {

    public static final int ERR_OK = 0;
    public static final int ERR_COMM = -1;

    /**
     * Set only by tests.
     */
    public static boolean paid;

    public interface PayHandler {
        void onPayResp(int errCode);
    }

    public WXPayApi(Context context) {
    }

    /**
     * The handler is called back directly here; WeChat delivers the pay answer to the app's
     * WXPayEntryActivity instead.
     */
    public void sendReq(final PayHandler handler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onPayResp(paid ? ERR_OK : ERR_COMM);
            }
        });
    }
}

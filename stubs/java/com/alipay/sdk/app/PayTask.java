package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Plain stand-in for the Alipay SDK's pay call (billing is not rebuilt; the SDK is not served). It
 * charges nothing and answers unpaid: resultStatus 4000 (payment failed). Only a test's own call
 * may set paid, and then it answers 9000 (paid). The answer is the SDK's result text:
 * resultStatus={...};memo={...};result={...}. Like the SDK's, pay blocks: call it off the main
 * thread.
 */
public class PayTask {

    /**
     * Set only by tests.
     */
    public static boolean paid;

    public PayTask(Activity activity) {
    }

    /**
     * isShowPayLoading is ignored and no loading dialog appears, unlike Alipay's pay, which shows
     * one when it is true.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={4000};memo={no payment service here};result={}";
    }
}

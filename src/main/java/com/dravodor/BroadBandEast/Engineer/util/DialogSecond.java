/*
 * Closes a dialog one second later on the main thread, whichever thread calls it.
 */
package com.dravodor.BroadBandEast.Engineer.util;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

/**
 * 提示框显示一秒后关闭
 */
public class DialogSecond {

    public static void second(final Dialog dialog) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the dismiss if the dialog was already closed during that second.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, 1000);
    }
}

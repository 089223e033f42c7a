package com.smile.applibrary.utils;

import android.util.Log;

/**
 * Stand-in for the app library's logger (com.smile.applibrary is not served).
 */
public class Logger {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

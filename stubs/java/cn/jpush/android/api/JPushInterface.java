package cn.jpush.android.api;

import android.content.Context;

/**
 * Plain stand-in for the JPush push service (the SDK is not served and its server can't be had):
 * it keeps the stopped state and answers an alias request as set. No push ever arrives.
 */
public class JPushInterface {

    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean stopped;

    public static void init(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        // Answers at once on the calling thread; JPush calls back later, once its server replies.
        callback.gotResult(0, alias, null);
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}

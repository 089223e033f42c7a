/*
 * Typed shortcuts over SpUtils, so the values land in the same preferences file.
 */
package com.dravodor.BroadBandEast.Engineer.util;

import android.content.Context;

/**
 * 读写单个设置，与 SpUtils 同一个文件。
 */
public class SharedUtil {

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // The cast holds because a Boolean default makes SpUtils.get return a Boolean.
        return (Boolean) SpUtils.get(context, key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        SpUtils.put(context, key, value);
    }
}

/*
 * Stores and reads single values in the private DHC_BACKEND_SETTINGS preferences file. Both put
 * and get pick the typed SharedPreferences method from the runtime type of the value or the
 * default.
 */
package com.dravodor.BroadBandEast.Engineer.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存各类设置，与 SharePreferenceUtil 同一个文件。get 按默认值的类型取值。
 */
public class SpUtils {
    private static final String FILE_NAME = "DHC_BACKEND_SETTINGS";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        // Integer, Boolean, Float and Long keep their type; anything else is stored as its
        // toString(), e.g. Double 1.5 becomes "1.5", and null removes nothing but stores a null
        // string.
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object == null ? null : object.toString());
        }
        // commit writes synchronously, so the value is on disk when put returns, at the cost of
        // blocking the calling thread.
        editor.commit();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        // The default must have the type the value was put with: a value put as 5 and read with a
        // String default makes getString throw ClassCastException.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Any other default must be a String or null, or this cast throws.
        return sp.getString(key, (String) defaultObject);
    }

    public static void clear(Context context) {
        // Removes every key in the file, including those written through SharedUtil.
        getSp(context).edit().clear().commit();
    }
}

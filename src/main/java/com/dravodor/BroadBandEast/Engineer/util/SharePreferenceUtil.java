/*
 * Stores the user info as one JSON string, plus a first-install flag, in a private preferences
 * file through a process-wide singleton. The instance, the SharedPreferences and its single shared
 * Editor are static and are created by the first getInstance call. Each save commits
 * synchronously, and getUserInfo parses the JSON back with Gson.
 */
package com.dravodor.BroadBandEast.Engineer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.dravodor.BroadBandEast.Engineer.bean.RegisterBean;

import org.apache.commons.lang.StringUtils;

/**
 * Description:用于保存用户信息和首次安装标记
 */
public class SharePreferenceUtil {
    private static final String PREF_NAME = "DHC_BACKEND_SETTINGS";
    private static SharePreferenceUtil mSharePreferenceUtil;
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor mEditor;
    private static final String USERINFO_TAG = "USERINFO_TAG";


    private static final String FIRST_INSTALL_TAG = "FIRST_INSTALL_TAG";
    private static final String TAG = SharePreferenceUtil.class.getSimpleName();

    /**
     * The context is used only on this first construction, and later getInstance calls ignore
     * theirs; if opening the file fails the error is only logged, the fields stay null, and later
     * calls throw NullPointerException.
     */
    private SharePreferenceUtil(Context context) {
        try {
            mSharedPreferences = context.getSharedPreferences(PREF_NAME,
                    Context.MODE_PRIVATE);
            mEditor = mSharedPreferences.edit();
            mEditor.apply();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "SharePreferenceUtil Error msg" + e.getMessage());
        }
    }

    public synchronized static SharePreferenceUtil getInstance(Context context) {
        if (mSharePreferenceUtil == null) {
            mSharePreferenceUtil = new SharePreferenceUtil(context);
        }
        return mSharePreferenceUtil;
    }

    public void saveUserInfo(String userinfoJsonStr) {
        mEditor.putString(USERINFO_TAG, userinfoJsonStr);
        mEditor.commit();
    }

    public RegisterBean getUserInfo() {
        // Returns null both when nothing is saved and when the saved string is empty.
        String userInfoStr = mSharedPreferences.getString(USERINFO_TAG, null);
        if (StringUtils.isNotEmpty(userInfoStr)) {
            Gson gson = new Gson();
            return gson.fromJson(userInfoStr, RegisterBean.class);
        }
        return null;
    }

    public void saveIsFirstInstall(String firstInstall) {
        mEditor.putString(FIRST_INSTALL_TAG, firstInstall);
        mEditor.commit();
    }

    public String getIsFirstInstall() {
        String firstInstall = mSharedPreferences.getString(FIRST_INSTALL_TAG, null);
        if (StringUtils.isNotEmpty(firstInstall)) {

        }
        return firstInstall;
    }

    /**
     * Clears every key in this file, the first-install flag included, not just the user info.
     */
    public void cancel() {
        mEditor.clear();
        mEditor.commit();
    }

    public SharedPreferences getmSharedPreferences() {
        return mSharedPreferences;
    }

    public static void setmSharedPreferences(SharedPreferences mSharedPreferences) {
        SharePreferenceUtil.mSharedPreferences = mSharedPreferences;
    }
}

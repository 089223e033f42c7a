package com.dravodor.BroadBandEast.Engineer.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * 进度框、屏幕尺寸等公共方法
 */
public class Utils {
    private static PogressDialog mPogressDialog;

    public static void showProgressDialog(Context context) {
        closeProgressDialog();
        mPogressDialog = new PogressDialog(context);
        mPogressDialog.show();
    }

    public static void closeProgressDialog() {
        if (mPogressDialog != null && mPogressDialog.isShowing()) {
            mPogressDialog.dismiss();
        }
        mPogressDialog = null;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 图片地址以逗号连接
     */
    public static String ToString(List<String> list) {
        return TextUtils.join(",", list);
    }
}

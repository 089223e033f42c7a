/*
 * Static helpers for a single progress dialog, screen sizes and comma-joined image paths, plus
 * image upload through NewNetWork. An instance built with a GetImgPath gets the upload result
 * passed on. The static variant has no callback and relies on the EventBus post that
 * NewNetWork.SubmitFile makes. The upload failure path closes the shared progress dialog; success
 * does not.
 */
package com.dravodor.BroadBandEast.Engineer.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.dravodor.BroadBandEast.Engineer.network.BaseNetWork;
import com.dravodor.BroadBandEast.Engineer.network.NewNetWork;

import java.io.File;
import java.util.List;

/**
 * 进度框、屏幕尺寸等公共方法
 */
public class Utils {
    /**
     * Shared by all callers; showProgressDialog closes any earlier dialog before making a new one.
     */
    private static PogressDialog mPogressDialog;
    private GetImgPath mGetImgPath;

    /**
     * 图片上传后的地址回调
     */
    public interface GetImgPath {
        void resultImgPath(Object... obj);
    }

    public Utils(Activity activity, GetImgPath getImgPath) {
        this.mGetImgPath = getImgPath;
    }

    /**
     * 上传图片，地址交给 GetImgPath
     */
    public void SubmitFile(Activity activity, File file) {
        upload(activity, file, mGetImgPath);
    }

    /**
     * 上传图片，地址以 AnyEventType 发到 EventBus
     */
    public static void SubmitFileSta(Activity activity, File file) {
        upload(activity, file, null);
    }

    private static void upload(final Activity activity, File file, final GetImgPath getImgPath) {
        // Request code 11 is passed but never checked, since each upload gets its own NewNetWork
        // and callback.
        new NewNetWork(activity, new BaseNetWork.NetWorkCallBack() {
            @Override
            public void onNetWorkSuccess(int requestCode, Object... obj) {
                if (getImgPath != null) {
                    // obj[0] is the uploaded file's URL, as NewNetWork.SubmitFile passes it.
                    getImgPath.resultImgPath(obj);
                }
            }

            @Override
            public void onNetWorkFail(int requestCode, String ErrorMessage, Object... obj) {
                // The progress dialog is closed only on failure; on success the caller has to
                // close it.
                closeProgressDialog();
                Toast.makeText(activity, ErrorMessage, Toast.LENGTH_SHORT).show();
            }
        }).SubmitFile(11, file);
    }

    /**
     * 图片保存为 path/name 的文件
     */
    public static File getFile(Bitmap bitmap, String name, String path) {
        ImageUtils.saveBitmapToLocal(path, name, bitmap);
        // Returns the File even if saving failed, since saveBitmapToLocal only logs errors, so the
        // file may not exist.
        return new File(path, name);
    }

    public static void showProgressDialog(Context context) {
        closeProgressDialog();
        mPogressDialog = new PogressDialog(context);
        mPogressDialog.show();
    }

    public static void closeProgressDialog() {
        if (mPogressDialog != null && mPogressDialog.isShowing()) {
            mPogressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the old dialog and its Context are not
        // held.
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
        // Looks up the platform dimen by name; returns 0 when the resource is not found.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 图片地址以逗号连接
     */
    public static String ToString(List<String> list) {
        // For example, [a.jpg, b.jpg] becomes "a.jpg,b.jpg", and an empty list gives "".
        return TextUtils.join(",", list);
    }
}

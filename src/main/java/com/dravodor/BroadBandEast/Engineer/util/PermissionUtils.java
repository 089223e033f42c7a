/*
 * Wraps the Android 6.0 runtime-permission flow for several permission groups. Every public method
 * passes a fixed permission array to checkPermissions. That method runs the callback at once when
 * the device is below API 23 or the permission is already granted. Otherwise it asks the system
 * and returns without calling back, and the result then arrives in the activity's
 * onRequestPermissionsResult under the given request code, where the caller must act on it.
 */
package com.dravodor.BroadBandEast.Engineer.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {
    /**
     * 打电话权限申请
     */
    public static void CallPhonePermission(final Activity activity, final String phoneNumber, int requestCode) throws Exception {
        // The call is placed only when checkPermissions calls back right away; after a fresh grant
        // the activity has to start the call itself.
        checkPermissions(activity, requestCode, new onRequestPermissionCallBack() {
            @Override
            public void checkPermissionSuccess() {
                // ACTION_CALL dials at once without showing the dialer, which is why CALL_PHONE is
                // requested.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                activity.startActivity(intent);
            }
        }, new String[]{Manifest.permission.CALL_PHONE});

    }

    /**
     * 定位权限
     */
    public static void LocationPermission(final Activity activity, int requestCode, onRequestPermissionCallBack requestPermissionCallBack) throws Exception {
        checkPermissions(activity, requestCode, requestPermissionCallBack, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
    }

    /**
     * 通讯录权限
     */
    public static void ContactsPermission(final Activity activity, int requestCode, onRequestPermissionCallBack requestPermissionCallBack) throws Exception {
        checkPermissions(activity, requestCode, requestPermissionCallBack, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS});
    }

    /**
     * 相机权限
     */
    public static void CameraPermission(final Activity activity, int requestCode, onRequestPermissionCallBack requestPermissionCallBack) throws Exception {
        checkPermissions(activity, requestCode, requestPermissionCallBack, new String[]{Manifest.permission.CAMERA});
    }

    /**
     * 存储权限
     */
    public static void StoragePermission(final Activity activity, int requestCode, onRequestPermissionCallBack requestPermissionCallBack) throws Exception {
        checkPermissions(activity, requestCode, requestPermissionCallBack, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * 短信权限
     */
    public static void SmsPermission(final Activity activity, int requestCode, onRequestPermissionCallBack requestPermissionCallBack) throws Exception {
        checkPermissions(activity, requestCode, requestPermissionCallBack, new String[]{Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.RECEIVE_WAP_PUSH});
    }

    /**
     * @param activity
     * @param requestCode             请求码
     * @param requestPermissionCallBack callBack回调
     * @param permissions             权限组
     * @throws Exception
     */
    private static void checkPermissions(final Activity activity, final int requestCode, onRequestPermissionCallBack requestPermissionCallBack, String[] permissions) throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only permissions[0] is checked; when it is granted the callback runs whatever the
            // state of later entries, while a request always asks for the whole array.
            if (ContextCompat.checkSelfPermission(activity, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                //先判断activity是否重写onRequestPermissionsResult方法
                if (!(activity instanceof ActivityCompat.OnRequestPermissionsResultCallback)) {
                    // Thrown instead of requesting, because the grant result is delivered through
                    // that callback; this is why every public method declares throws Exception.
                    throw new Exception("activity必须重写onRequestPermissionsResult方法");
                } else {
                    //申请权限
                    ActivityCompat.requestPermissions(activity, permissions, requestCode);
                }
            } else {
                requestPermissionCallBack.checkPermissionSuccess();
            }
        } else {
            requestPermissionCallBack.checkPermissionSuccess();
        }
    }

    /**
     * Callers implement this to run the guarded action; it is called only on the already-granted
     * or pre-6.0 path, never after the user answers the dialog.
     */
    public interface onRequestPermissionCallBack {
        /**
         * 6.0权限检查回调
         */
        void checkPermissionSuccess();
    }
}

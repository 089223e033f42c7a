/*
 * Runs on the IntentService worker thread. It downloads the APK from the URL in the Key_Down_Url
 * extra into update.apk, overwriting any earlier download, then starts the system installer on
 * that file. A download error is logged and ends the work without opening the installer.
 */
package com.dravodor.BroadBandEast.Engineer.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载新版本APK（地址在 "Key_Down_Url"）到应用的存储目录，下载完后打开安装界面
 */
public class UpdateService extends IntentService {

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        File dir = getExternalFilesDir(null);
        // Uses the app's internal files directory when getExternalFilesDir returns null, for
        // example when external storage is unavailable.
        File apkFile = new File(dir != null ? dir : getFilesDir(), "update.apk");
        try {
            InputStream inputStream = new URL(intent.getStringExtra("Key_Down_Url")).openStream();
            OutputStream outputStream = new FileOutputStream(apkFile);
            byte[] buffer = new byte[8192];
            int length;
            // Copies 8 KB at a time until read returns -1 at the end of the stream.
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // Required because a Service is not an Activity context; without this flag startActivity
        // from here throws.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(install);
    }
}

/*
 * Saves a bitmap as a PNG file and shrinks a bitmap so its longer side fits a limit.
 */
package com.dravodor.BroadBandEast.Engineer.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存与缩放
 */
public class ImageUtils {

    /**
     * 以PNG保存到 dir/name，目录不存在时先创建
     */
    public static void saveBitmapToLocal(String dir, String name, Bitmap bitmap) {
        File file = new File(dir, name);
        // Creates missing parent directories; if that fails, the stream open below throws an
        // IOException, which is only logged.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 等比缩小到长边不超过 maxSize，本来就不大的原样返回
     */
    public static Bitmap ZoomBitmapSize(Bitmap bitmap, int maxSize) {
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide <= maxSize) {
            return bitmap;
        }
        // For example, 4000x3000 with maxSize 1000 gives scale 0.25 and a 1000x750 result; the
        // true flag filters the downscale.
        float scale = (float) maxSize / longSide;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}

/*
 * Builds two Universal Image Loader option sets once each and reuses them. Both start from
 * builder(): a light gray placeholder for loading, empty and failed URIs, plus memory and disk
 * caching. The head set uses that base unchanged; the picture set adds power-of-two downsampling
 * and RGB_565 bitmaps.
 */
package com.dravodor.BroadBandEast.Engineer.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Universal Image Loader 的显示参数：加载中、无地址、失败时显示浅灰底色
 */
public class ImageLoaderUtils {

    private static DisplayImageOptions mHeadOptions;
    private static DisplayImageOptions mPictureOptions;

    /**
     * 头像
     */
    public static DisplayImageOptions getHeadOptions() {
        if (mHeadOptions == null) {
            mHeadOptions = builder().build();
        }
        return mHeadOptions;
    }

    /**
     * 图片：按显示大小缩小解码，省内存
     */
    public static DisplayImageOptions getPictureOptions() {
        if (mPictureOptions == null) {
            // IN_SAMPLE_POWER_OF_2 decodes at 1/2, 1/4 and so on of full size to fit the target
            // view, and RGB_565 uses 2 bytes per pixel instead of 4.
            mPictureOptions = builder().imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        return mPictureOptions;
    }

    private static DisplayImageOptions.Builder builder() {
        // One drawable instance serves all three placeholder states.
        ColorDrawable placeholder = new ColorDrawable(Color.LTGRAY);
        return new DisplayImageOptions.Builder().showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder).showImageOnFail(placeholder)
                .cacheInMemory(true).cacheOnDisk(true);
    }
}

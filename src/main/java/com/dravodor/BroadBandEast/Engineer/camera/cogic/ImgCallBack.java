/*
 * Callback that receives a result bitmap together with an ImageView.
 */
package com.dravodor.BroadBandEast.Engineer.camera.cogic;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片结果回调
 */
public interface ImgCallBack {

    void resultImgCall(ImageView iv, Bitmap bmp);

}

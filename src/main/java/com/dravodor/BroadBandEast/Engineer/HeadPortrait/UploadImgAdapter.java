/*
 * Turns a camera shot or an album pick into a PNG file and passes it to the Action2 callback
 * together with the mode set by withMode. showDialog opens the picker popup over the activity's
 * decor view. The activity must forward its onActivityResult here, and the request code decides
 * how the bitmap is read. The bitmap is then scaled by ImageUtils.ZoomBitmapSize with 800, written
 * under SelectPicturePopwindow.path and handed on.
 */
package com.dravodor.BroadBandEast.Engineer.HeadPortrait;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.dravodor.BroadBandEast.Engineer.util.ImageUtils;
import com.dravodor.BroadBandEast.Engineer.view.SelectPicturePopwindow;

import java.io.File;
import java.io.IOException;

/**
 * 拍照或从相册选一张图片，存成文件后连同 mode 交给 Action2。
 * The activity hands its onActivityResult on to this object, since the camera and the album
 * answer the activity.
 */
public class UploadImgAdapter {

    public interface Action2 {
        void call(File file, int mode);
    }

    private Activity mActivity;
    private Action2 mAction;
    /**
     * Passed back unchanged with every file; it stays 0 until withMode sets it, and the value read
     * is whichever was set last.
     */
    private int mMode;

    public UploadImgAdapter(Activity activity, Action2 action) {
        this.mActivity = activity;
        this.mAction = action;
    }

    /**
     * Returns this so it can be chained onto the constructor.
     */
    public UploadImgAdapter withMode(int mode) {
        this.mMode = mode;
        return this;
    }

    /**
     * The camera / album / cancel popup at the bottom of the screen.
     */
    public void showDialog() {
        new SelectPicturePopwindow(mActivity).show(mActivity.getWindow().getDecorView());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, or one that returns no Intent, ends here without calling the action.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            Bitmap bitmap;
            if (requestCode == SelectPicturePopwindow.REQUEST_CODE_CAMERA) {
                // The camera answer carries the bitmap itself in the "data" extra, while the album
                // answer carries a content Uri that is decoded through the ContentResolver.
                bitmap = data.getParcelableExtra("data");
            } else if (requestCode == SelectPicturePopwindow.REQUEST_CODE_ALBUM) {
                bitmap = MediaStore.Images.Media.getBitmap(mActivity.getContentResolver(), data.getData());
            } else {
                // Request codes meant for other parts of the activity are ignored.
                return;
            }
            // Each pick gets its own file, so an upload still running reads the image it was given.
            String name = System.currentTimeMillis() + ".png";
            ImageUtils.saveBitmapToLocal(SelectPicturePopwindow.path, name, ImageUtils.ZoomBitmapSize(bitmap, 800));
            mAction.call(new File(SelectPicturePopwindow.path, name), mMode);
        } catch (IOException e) {
            // A failed read or write is only logged, and the action is not called.
            e.printStackTrace();
        }
    }
}

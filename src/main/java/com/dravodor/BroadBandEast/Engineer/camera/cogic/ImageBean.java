package com.dravodor.BroadBandEast.Engineer.camera.cogic;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Wraps a single bitmap so it can be passed around as one object.
 */
public class ImageBean implements Serializable {
    private Bitmap imgBitMap;

    public Bitmap getImgBitMap() {
        return imgBitMap;
    }

    public void setImgBitMap(Bitmap imgBitMap) {
        this.imgBitMap = imgBitMap;
    }
}

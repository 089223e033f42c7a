package com.dravodor.BroadBandEast.Engineer.camera.cogic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Wraps a single bitmap so it can be passed around as one object. A Bitmap is not Serializable,
 * so the bean writes it as PNG bytes and reads it back from them.
 */
public class ImageBean implements Serializable {
    private transient Bitmap imgBitMap;

    public Bitmap getImgBitMap() {
        return imgBitMap;
    }

    public void setImgBitMap(Bitmap imgBitMap) {
        this.imgBitMap = imgBitMap;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        if (imgBitMap != null) {
            imgBitMap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        out.writeObject(png.toByteArray());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        byte[] png = (byte[]) in.readObject();
        imgBitMap = png.length == 0 ? null : BitmapFactory.decodeByteArray(png, 0, png.length);
    }
}

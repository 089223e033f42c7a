package com.dravodor.BroadBandEast.Engineer.camera.cogic;

import android.content.Context;

import java.util.List;

/**
 * 资格证书的照片gridview：与个人照片的格子相同。
 */
public class QualificationAdapter<T> extends ImgFileAdapter<T> {

    public QualificationAdapter(Context context, List<T> listfile) {
        super(context, listfile);
    }
}

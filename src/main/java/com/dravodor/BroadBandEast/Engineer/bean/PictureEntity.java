/*
 * The address of a site photo; being Serializable, it can travel inside an Intent.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

import java.io.Serializable;

/**
 * 工单现场照片
 */
public class PictureEntity implements Serializable {
    private String photo;   //图片地址

    public String getPhoto() {
        return photo;
    }
}

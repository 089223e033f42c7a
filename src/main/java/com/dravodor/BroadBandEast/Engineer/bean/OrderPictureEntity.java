/*
 * One cell of the photo grid, holding either a photo or the add button, told apart by its
 * PictureType.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

/**
 * 添加工单照片页面的格子：一张照片或添加按钮
 */
public class OrderPictureEntity {
    public enum PictureType {
        /**
         * add marks the button cell, and picture marks a photo cell.
         */
        add, picture
    }

    private String pictureUrl;
    /**
     * Both fields have setters, so a cell can be changed in place.
     */
    private PictureType mPictureType;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public PictureType getmPictureType() {
        return mPictureType;
    }

    public void setmPictureType(PictureType mPictureType) {
        this.mPictureType = mPictureType;
    }
}

package com.dravodor.BroadBandEast.Engineer.bean;

/**
 * 现场照片条目，同 PictureEntity
 */
public class VoKnowlegePhotoItemBean extends PictureEntity {
}

/*
 * Holds the same three fields as KnowledgeBaseItemList, a nullable id, a primitive knowledgebaseId
 * and a photos string, as a separate Serializable type with plain accessors.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

import java.io.Serializable;

/**
 * 知识库列表里photoList
 */
public class KnowledgeBaseListPhotoListBean implements Serializable{
    private Long id;
    /**
     * Reads 0 when never set, unlike the boxed id.
     */
    private long knowledgebaseId;
    private String photos;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getKnowledgebaseId() {
        return knowledgebaseId;
    }

    public void setKnowledgebaseId(long knowledgebaseId) {
        this.knowledgebaseId = knowledgebaseId;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }
}

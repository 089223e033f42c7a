/*
 * Holds one photo record of a knowledge-base entry: its own nullable id, the knowledgebaseId of
 * the entry and the photos value as a single string.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

import java.io.Serializable;

/**
 * 服务知识库列表
 */
public class KnowledgeBaseItemList implements Serializable {

    private  Long id;
    /**
     * Primitive long, so it reads 0 when never set.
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

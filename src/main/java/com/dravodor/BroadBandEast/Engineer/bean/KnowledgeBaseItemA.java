/*
 * Describes one knowledge-base entry: its id, a description, creation and update times as Date
 * objects with an engineer id for each, and a list of KnowledgeBaseItemList photo records. Each
 * photo record also carries its own knowledgebaseId field. Serializable, so the whole entry, list
 * included, can be passed as one object.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * 服务知识库列表
 */
public class KnowledgeBaseItemA implements Serializable {

    /**
     * Boxed Long, so an unset id is null, while the two engineer ids are primitive long and
     * default to 0.
     */
    private Long id;
    private Date createDate;
    private long createEngineerId;
    private String description;
    private Date updateDate;
    private long updateEngineerId;
    /**
     * Declared as ArrayList rather than List, so setPhotoList only accepts an ArrayList.
     */
    private ArrayList<KnowledgeBaseItemList> photoList;

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public long getCreateEngineerId() {
        return createEngineerId;
    }

    public void setCreateEngineerId(long createEngineerId) {
        this.createEngineerId = createEngineerId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this entry; it
     * is null until set.
     */
    public ArrayList<KnowledgeBaseItemList> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(ArrayList<KnowledgeBaseItemList> photoList) {
        this.photoList = photoList;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public long getUpdateEngineerId() {
        return updateEngineerId;
    }

    public void setUpdateEngineerId(long updateEngineerId) {
        this.updateEngineerId = updateEngineerId;
    }
}

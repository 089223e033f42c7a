/*
 * One knowledge base entry made of an id, a title and a banner, all held as strings.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

/**
 * 知识库列表
 */
public class KnowledgeBaseBean {
    private String id;
    private String title;
    private String banner;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBanner() {
        return banner;
    }
}

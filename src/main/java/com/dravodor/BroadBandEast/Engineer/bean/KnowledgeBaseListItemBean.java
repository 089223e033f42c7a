/*
 * One comment under a knowledge base entry, with its text and the commenter's avatar.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

/**
 * 知识库评论
 */
public class KnowledgeBaseListItemBean {
    private String content;
    private String avatar;

    public String getContent() {
        return content;
    }

    public String getAvatar() {
        return avatar;
    }
}

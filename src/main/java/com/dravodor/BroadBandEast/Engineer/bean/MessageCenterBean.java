/*
 * One message in the message center, with read-only fields.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

/**
 * 消息中心
 */
public class MessageCenterBean {
    /**
     * Boxed, so a missing id reads as null rather than 0.
     */
    private Long id;                //消息id，删除时上传
    private int messageType;        //消息类型
    private String messageTitle;
    private String messageContent;
    /**
     * Also boxed, so a missing time stays null.
     */
    private Long messageTime;

    public Long getId() {
        return id;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public Long getMessageTime() {
        return messageTime;
    }
}

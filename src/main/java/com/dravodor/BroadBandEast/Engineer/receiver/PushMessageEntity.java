/*
 * Carries the type field of the JSON attached to a push notification, for Gson or similar mapping.
 */
package com.dravodor.BroadBandEast.Engineer.receiver;

/**
 * 推送附带的消息（JPush EXTRA_EXTRA 中的 JSON）
 */
public class PushMessageEntity {
    /**
     * 消息类型，3：消息系统
     */
    private int messageType;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}

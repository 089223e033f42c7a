/*
 * Wraps the bound bank card that a response returns in its message field.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

/**
 * 公共返回：已绑定的银行卡
 */
public class CollectionAccountInitBean {
    private CollectionAccountShowBean message;

    public CollectionAccountShowBean getMessage() {
        return message;
    }
}

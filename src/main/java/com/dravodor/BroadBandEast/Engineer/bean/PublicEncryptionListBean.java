/*
 * Wraps the list of banks returned in message, which is the list the bank wheel picker shows.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

import java.util.List;

/**
 * 公共返回：银行列表
 */
public class PublicEncryptionListBean {
    private List<CollectionAccountBean> message;

    public List<CollectionAccountBean> getMessage() {
        return message;
    }
}

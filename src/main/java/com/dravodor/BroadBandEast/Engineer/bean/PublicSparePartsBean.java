/*
 * Wraps the list of SparePartsBean that a response returns in message.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

import java.util.List;

/**
 * 公共返回：配件商城
 */
public class PublicSparePartsBean {
    private List<SparePartsBean> message;

    public List<SparePartsBean> getMessage() {
        return message;
    }
}

/*
 * Wraps a response holding an int result code beside the list of provinces in message.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

import com.dravodor.BroadBandEast.Engineer.city.model.ProvinceModel;

import java.util.List;

/**
 * 公共返回：省列表
 */
public class ProvinceModelMessage {
    private int result;
    private List<ProvinceModel> message;

    public int getResult() {
        return result;
    }

    public List<ProvinceModel> getMessage() {
        return message;
    }
}

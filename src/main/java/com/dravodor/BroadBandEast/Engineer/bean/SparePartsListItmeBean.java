package com.dravodor.BroadBandEast.Engineer.bean;

/**
 * 配件商城条目
 */
public class SparePartsListItmeBean {
    private String name;    //配件名称
    private int remainCount;    //库存量

    public String getName() {
        return name;
    }

    public int getCount() {
        return remainCount;
    }
}

package com.dravodor.BroadBandEast.Engineer.bean;

import java.io.Serializable;

/**
 * 工单物料消耗条目
 */
public class ToolSpendListBean implements Serializable {
    private String name;
    private String unit;
    private int count;      //数量
    private int amount;     //单价

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public int getCount() {
        return count;
    }

    public int getAmount() {
        return amount;
    }
}

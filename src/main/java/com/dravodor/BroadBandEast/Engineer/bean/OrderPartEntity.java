/*
 * A part used on a work order, adding a stock id to the fields of ToolSpendListBean.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

/**
 * 工单已用配件：物料消耗条目加库存id
 */
public class OrderPartEntity extends ToolSpendListBean {
    private String toolStockId;

    public String getToolStockId() {
        return toolStockId;
    }
}

/*
 * One material row, adding a name, unit and unit price to the stock id and count it inherits.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

/**
 * 物料：提交用的库存id和数量，加名称、单位、单价
 */
public class MaterialConsumptionListBean extends ToolSpendBackstageJson {
    private String name;
    private String unit;
    /**
     * A double, which is why the adapter rounds the running total after adding it.
     */
    private double price;

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public double getPrice() {
        return price;
    }
}

/*
 * Pairs a toolstockId with a count, both primitive ints that default to 0; this class does not
 * implement Serializable.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

public class SubmitPartEntity {
    private int count;
    private int toolstockId;

    public int getToolstockId() {
        return toolstockId;
    }

    public void setToolstockId(int toolstockId) {
        this.toolstockId = toolstockId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

/*
 * Pairs a toolstockId with a count for one consumed part, in the same shape as SubmitPartEntity
 * but with boxed types.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * 工单消耗
 */
public class ToolSpendBackstageJson implements Serializable {
    /**
     * BigInteger allows ids beyond the long range; both fields are null until set.
     */
    private BigInteger toolstockId;
    private Integer count;

    public BigInteger getToolstockId() {
        return toolstockId;
    }

    public void setToolstockId(BigInteger toolstockId) {
        this.toolstockId = toolstockId;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}

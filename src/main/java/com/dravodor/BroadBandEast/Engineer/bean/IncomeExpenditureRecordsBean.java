/*
 * One income or expense line, with read-only fields.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

/**
 * 收支记录条目
 */
public class IncomeExpenditureRecordsBean {
    private String title;       //名目
    /**
     * Kept as text and shown as received, after a sign that is chosen from type.
     */
    private String amount;      //金额
    private Long createDate;    //时间
    private int type;           //0 收入，1 支出（提现）

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public int getType() {
        return type;
    }
}

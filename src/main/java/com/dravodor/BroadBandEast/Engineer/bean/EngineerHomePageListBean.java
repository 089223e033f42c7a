/*
 * One evaluation, with read-only fields.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

/**
 * 详细评价条目
 */
public class EngineerHomePageListBean {
    private String customerName;    //评价人
    /**
     * A float, so fractional averages are kept.
     */
    private float star;             //星级
    private String comment;         //评价内容
    /**
     * A Long, so it can be null; EngineerHomePageAdapter passes it to DateUtils for display.
     */
    private Long createDate;        //评价时间

    public String getCustomerName() {
        return customerName;
    }

    public float getStar() {
        return star;
    }

    public String getComment() {
        return comment;
    }

    public Long getCreateDate() {
        return createDate;
    }
}

/*
 * Carries one past order for a history list: identifiers, customer and address text, three
 * timestamps as Long values, two prices kept as strings and a status code. Every field is a
 * reference type, so any field left unset reads back as null rather than a zero default. It
 * implements Serializable so an instance can be passed along as one object.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

import java.io.Serializable;

/**
 * 历史记录列表
 */
public class HistoryRecordBean implements Serializable {

    /**
     * Boxed Long, so a missing id is null; callers that unbox it to long must check for null
     * first.
     */
    private Long orderId;               //订单id
    private String orderno;             //订单编号
    private String companyName;             //公司名称
    private String userMobile;              //用户电话
    private String serviceAddress;          //服务地址
    /**
     * The three date fields are plain Long numbers; the bean does no conversion or formatting of
     * them.
     */
    private Long createDate;                //创建时间
    private Long appointDate;               //预约时间
    private Long arriveDate;                //上门时间
    /**
     * Prices are held as text, so any arithmetic on them needs parsing first, and a non-numeric
     * value would fail at that parse, not here.
     */
    private String basePrice;              //基础服务费用
    private String toolPrice;              //配件价格
    /**
     * Integer rather than int, so an absent status is null instead of 0.
     */
    private Integer status;                 //状态

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getServiceAddress() {
        return serviceAddress;
    }

    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Long getAppointDate() {
        return appointDate;
    }

    public void setAppointDate(Long appointDate) {
        this.appointDate = appointDate;
    }

    public Long getArriveDate() {
        return arriveDate;
    }

    public void setArriveDate(Long arriveDate) {
        this.arriveDate = arriveDate;
    }

    public String getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(String basePrice) {
        this.basePrice = basePrice;
    }



    public String getToolPrice() {
        return toolPrice;
    }

    public void setToolPrice(String toolPrice) {
        this.toolPrice = toolPrice;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}

/*
 * Holds one work order as read from a response: company, customer phone and address, appointment
 * time, avatar, status, the parts used, the site photos and the fault description. Every field is
 * read-only.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

import java.util.ArrayList;

/**
 * 工单
 */
public class OrderEntity {
    private String orderid;                 //工单id
    private String companyName;             //公司名称
    private String userMobile;              //用户电话
    private String address;                 //服务地址
    /**
     * Boxed, so a missing time stays null rather than 0.
     */
    private Long appointDate;               //预约时间
    private String avatar;                  //用户头像
    /**
     * A plain int, so a missing status reads as 0.
     */
    private int status;                     //状态
    private ArrayList<OrderPartEntity> toolSpendList;   //物料消耗
    /**
     * Both ArrayList and PictureEntity are Serializable, so this list can be put into an Intent or
     * a Bundle.
     */
    private ArrayList<PictureEntity> knowlegePhotos;    //现场照片
    private String knowlegeDescription;     //故障描述

    public String getOrderid() {
        return orderid;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getAddress() {
        return address;
    }

    public Long getAppointDate() {
        return appointDate;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getStatus() {
        return status;
    }

    public ArrayList<OrderPartEntity> getToolSpendList() {
        return toolSpendList;
    }

    public ArrayList<PictureEntity> getKnowlegePhotos() {
        return knowlegePhotos;
    }

    public String getKnowlegeDescription() {
        return knowlegeDescription;
    }
}

/*
 * Carries the engineer's profile, with a getter and a setter for every field and no other logic.
 * Because it is Serializable, the whole profile can be passed between screens or stored at once,
 * and the setters let a held copy be updated field by field. The fields cover the ticket, profile
 * text, counters and ratings, and several status codes held as ints.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

import java.io.Serializable;

/**
 * 工程师信息（登录、注册及首页返回）
 */
public class RegisterBean implements Serializable {
    /**
     * Kept inside the profile, so serializing the bean carries the ticket along with it.
     */
    private String ticket;
    private String realname;
    private String avatar;
    /**
     * Held as text, so it is shown as sent and no arithmetic is done on it here.
     */
    private String totalIncome;
    private int finishOrderCount;
    /**
     * onlineStatus, authStatus, bankCardBindStatus and toolApplyStatus are plain int codes whose
     * values are not defined in this class, and any missing one reads as 0.
     */
    private int onlineStatus;
    /**
     * A float, so averages such as 4.5 are kept.
     */
    private float avarageStar;
    private int skillLevel;
    private int authStatus;
    private int bankCardBindStatus;
    private int toolApplyStatus;
    /**
     * An int code that reads 0 when missing.
     */
    private int gender;
    private String residentAddress;
    /**
     * A single String; any coordinates inside it are not parsed here.
     */
    private String residentGeoLoaction;
    private String career;
    private String skill;
    private String description;
    private String mobile;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public int getFinishOrderCount() {
        return finishOrderCount;
    }

    public void setFinishOrderCount(int finishOrderCount) {
        this.finishOrderCount = finishOrderCount;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public float getAvarageStar() {
        return avarageStar;
    }

    public void setAvarageStar(float avarageStar) {
        this.avarageStar = avarageStar;
    }

    public int getSkillLevel() {
        return skillLevel;
    }

    public void setSkillLevel(int skillLevel) {
        this.skillLevel = skillLevel;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public int getBankCardBindStatus() {
        return bankCardBindStatus;
    }

    public void setBankCardBindStatus(int bankCardBindStatus) {
        this.bankCardBindStatus = bankCardBindStatus;
    }

    public int getToolApplyStatus() {
        return toolApplyStatus;
    }

    public void setToolApplyStatus(int toolApplyStatus) {
        this.toolApplyStatus = toolApplyStatus;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getResidentAddress() {
        return residentAddress;
    }

    public void setResidentAddress(String residentAddress) {
        this.residentAddress = residentAddress;
    }

    public String getResidentGeoLoaction() {
        return residentGeoLoaction;
    }

    public void setResidentGeoLoaction(String residentGeoLoaction) {
        this.residentGeoLoaction = residentGeoLoaction;
    }

    public String getCareer() {
        return career;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}

/*
 * Holds an account's income figures: a cumulative total kept as text, a remaining total as a
 * primitive int and a nullable withdrawal flag, each read and written through plain accessors.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

import java.io.Serializable;

/**
 * 账户管理
 */
public class AccountManagementBean implements Serializable {
    private String totalIncome;     //累计收入
    private int remainIncome;      //剩余总收入

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public int getRemainIncome() {
        return remainIncome;
    }

    public void setRemainIncome(int remainIncome) {
        this.remainIncome = remainIncome;
    }

    /**
     * Returns null when the flag was never set, so unboxing it straight into an int would throw.
     */
    public Integer getIsWithdraw() {
        return isWithdraw;
    }

    public void setIsWithdraw(Integer isWithdraw) {
        this.isWithdraw = isWithdraw;
    }

    private Integer isWithdraw;
}

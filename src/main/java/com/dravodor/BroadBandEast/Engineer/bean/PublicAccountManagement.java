/*
 * Wraps the wallet data that a response returns in its message field.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

/**
 * 公共返回：钱包
 */
public class PublicAccountManagement {
    private AccountManagementBean message;

    public AccountManagementBean getMessage() {
        return message;
    }
}

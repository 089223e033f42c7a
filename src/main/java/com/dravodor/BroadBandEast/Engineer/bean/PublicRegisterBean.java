/*
 * Wraps the engineer's RegisterBean found in message.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

/**
 * 公共返回：用户信息
 */
public class PublicRegisterBean {
    private RegisterBean message;

    public RegisterBean getMessage() {
        return message;
    }
}

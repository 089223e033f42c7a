/*
 * A read-only pair of an int result and a String message, used for responses whose payload is a
 * single string.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

/**
 * 公共返回：message 为文本（加密接口为密文）
 */
public class PublicEncryptionBean {
    private int result;
    private String message;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}

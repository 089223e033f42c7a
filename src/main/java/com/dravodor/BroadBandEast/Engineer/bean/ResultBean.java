package com.dravodor.BroadBandEast.Engineer.bean;

/**
 * 服务器响应：请求是否成功，以及返回的原始文本
 */
public class ResultBean {
    private boolean succeed;
    private String str_result;

    public boolean isSucceed() {
        return succeed;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }

    public String getStr_result() {
        return str_result;
    }

    public void setStr_result(String str_result) {
        this.str_result = str_result;
    }
}

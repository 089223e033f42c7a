package com.dravodor.BroadBandEast.Engineer.bean;

/**
 * 版本信息
 */
public class UpdataVersionEntity {
    private int versionCode;
    private String versionName;
    private String updataContent;   //更新内容
    private String apkUrl;          //下载地址

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdataContent() {
        return updataContent;
    }

    public String getApkUrl() {
        return apkUrl;
    }
}

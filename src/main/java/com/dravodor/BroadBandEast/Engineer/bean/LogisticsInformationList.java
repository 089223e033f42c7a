/*
 * One logistics step, with its time kept as text and its description.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

/**
 * 物流进度
 */
public class LogisticsInformationList {
    private String time;
    private String content;

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}

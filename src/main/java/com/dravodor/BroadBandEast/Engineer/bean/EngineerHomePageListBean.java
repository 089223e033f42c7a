package com.dravodor.BroadBandEast.Engineer.bean;

/**
 * 详细评价条目
 */
public class EngineerHomePageListBean {
}

package com.dravodor.BroadBandEast.Engineer.bean;

/**
 * 首页状态
 */
public class IndexIsStateBean {
}

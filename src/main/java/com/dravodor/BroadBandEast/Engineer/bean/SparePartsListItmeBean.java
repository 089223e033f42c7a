package com.dravodor.BroadBandEast.Engineer.bean;

/**
 * 配件商城条目
 */
public class SparePartsListItmeBean {
}

package com.dravodor.BroadBandEast.Engineer.bean;

/**
 * 微信支付订单
 */
public class WechatPayeEntity {
}

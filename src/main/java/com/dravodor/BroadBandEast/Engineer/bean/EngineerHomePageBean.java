/*
 * Wraps the list of evaluations that a response returns in its message field.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

import java.util.List;

/**
 * 公共返回：详细评价列表
 */
public class EngineerHomePageBean {
    private List<EngineerHomePageListBean> message;

    public List<EngineerHomePageListBean> getMessage() {
        return message;
    }
}

/*
 * One bank that can be picked, with its id and the name shown in the wheel picker.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

/**
 * 银行
 */
public class CollectionAccountBean {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

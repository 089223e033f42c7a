/*
 * Carries one int state as an event payload. The constructor that takes a map stores nothing from
 * it, so state stays 0 until setState is called.
 */
package com.dravodor.BroadBandEast.Engineer.eventbus;

import java.util.Map;

/**
 * 数字的交互
 */
public class IntEventBus {

    public IntEventBus(Map<String, Object> mMapOne) {
    }

    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public IntEventBus(int state){
        this.state = state;
    }
}

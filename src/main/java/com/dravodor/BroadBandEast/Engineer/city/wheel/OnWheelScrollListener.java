/*
 * Callbacks marking when a wheel starts scrolling and when it finishes.
 */
package com.dravodor.BroadBandEast.Engineer.city.wheel;

/**
 * Interface for scrolling trigger
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);

}

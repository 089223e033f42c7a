/*
 * Supplies wheel items as strings by index, with their count and a maximum length.
 */
package com.dravodor.BroadBandEast.Engineer.city.wheel;

/**
 * Wheel adapter.
 *
 */
public interface WheelAdapter {

	String getItem(int index);
	
	int getItemsCount();

	int getMaximumLength();
}

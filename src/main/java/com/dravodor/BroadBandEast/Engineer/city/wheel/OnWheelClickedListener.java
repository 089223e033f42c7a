/*
 * Callback told which item index of a wheel was clicked.
 */
package com.dravodor.BroadBandEast.Engineer.city.wheel;

public interface OnWheelClickedListener {

	void onItemClicked(WheelView wheel, int itemIndex);
}

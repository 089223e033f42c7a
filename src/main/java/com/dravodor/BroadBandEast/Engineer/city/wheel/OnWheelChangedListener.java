/*
 * Callback told of a wheel's value change, given its old and new values.
 */
package com.dravodor.BroadBandEast.Engineer.city.wheel;

public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);

}

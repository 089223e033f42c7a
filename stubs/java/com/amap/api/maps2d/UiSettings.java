package com.amap.api.maps2d;

/**
 * Plain stand-in for AMap's map controls (see MapView): the plain map draws no buttons.
 */
public class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}

package com.amap.api.maps2d;

/**
 * Plain stand-in for AMap's camera moves (see MapView): the plain map shows no zoom levels.
 */
public class CameraUpdateFactory {

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate();
    }
}

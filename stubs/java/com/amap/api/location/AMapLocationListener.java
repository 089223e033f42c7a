package com.amap.api.location;

/**
 * Plain stand-in for AMap's location callback (see AMapLocationClient).
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}

package com.amap.api.location;

/**
 * Plain stand-in for AMap's location options (see AMapLocationClient): it has
 * one way to locate, so the mode changes nothing.
 */
public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(AMapLocationMode mode) {
    }
}

package com.amap.api.location;

import android.location.Location;

/**
 * Plain stand-in for AMap's location fix (see AMapLocationClient for where its values come from).
 */
public class AMapLocation extends Location {

    private int mErrorCode;
    private String mCity;
    private String mAddress;
    private String mPoiName;

    public AMapLocation(String provider) {
        super(provider);
    }

    /**
     * Each report rereads the system properties instead of locating; a value that is not a number
     * makes parseDouble throw NumberFormatException.
     */
    static AMapLocation fromSettings() {
        AMapLocation location = new AMapLocation("stand-in");
        String latitude = System.getProperty("amap.location.latitude");
        String longitude = System.getProperty("amap.location.longitude");
        if (latitude == null || longitude == null) {
            location.mErrorCode = 12;
            return location;
        }
        location.setLatitude(Double.parseDouble(latitude));
        location.setLongitude(Double.parseDouble(longitude));
        location.mCity = System.getProperty("amap.location.city", "");
        location.mAddress = System.getProperty("amap.location.address", "");
        location.mPoiName = System.getProperty("amap.location.poiName", "");
        return location;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getCity() {
        return mCity;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getPoiName() {
        return mPoiName;
    }
}

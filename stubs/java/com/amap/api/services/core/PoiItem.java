/*
 * Holds a place's point, title, snippet and area names, fixed at construction and read back
 * through getters.
 */
package com.amap.api.services.core;

/**
 * Stand-in for AMap's place of interest (AMap's search service can't be had; see
 * poisearch.PoiSearch).
 */
public class PoiItem {

    private LatLonPoint mLatLonPoint;
    private String mTitle;
    private String mSnippet;
    private String mCityName;
    private String mAdName;
    private String mBusinessArea;

    public PoiItem(LatLonPoint latLonPoint, String title, String snippet, String cityName, String adName,
                   String businessArea) {
        mLatLonPoint = latLonPoint;
        mTitle = title;
        mSnippet = snippet;
        mCityName = cityName;
        mAdName = adName;
        mBusinessArea = businessArea;
    }

    public LatLonPoint getLatLonPoint() {
        return mLatLonPoint;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public String getCityName() {
        return mCityName;
    }

    public String getAdName() {
        return mAdName;
    }

    public String getBusinessArea() {
        return mBusinessArea;
    }
}

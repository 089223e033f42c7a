package com.amap.api.maps2d;

import android.location.Location;

/**
 * Plain stand-in for AMap's 2D map controller (see MapView): turning my-location on activates the
 * location source, whose reported position the view marks; the camera has nothing to move.
 */
public class AMap {

    private final MapView mView;
    private final UiSettings mUiSettings = new UiSettings();
    private LocationSource mSource;
    private Location mMyLocation;

    AMap(MapView view) {
        mView = view;
    }

    public void setLocationSource(LocationSource source) {
        mSource = source;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (mSource == null) {
            return;
        }
        if (!enabled) {
            mSource.deactivate();
            return;
        }
        mSource.activate(new LocationSource.OnLocationChangedListener() {
            @Override
            public void onLocationChanged(Location location) {
                mMyLocation = location;
                mView.invalidate();
            }
        });
    }

    public Location getMyLocation() {
        return mMyLocation;
    }

    public void moveCamera(CameraUpdate update) {
    }
}

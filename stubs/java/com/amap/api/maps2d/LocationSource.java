package com.amap.api.maps2d;

import android.location.Location;

/**
 * Plain stand-in for AMap's location source interface (see MapView): the app supplies the positions
 * that the map marks.
 */
public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}

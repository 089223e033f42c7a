package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Plain stand-in for AMap's location client (positioning needs a device and AMap's keyed server,
 * neither of which can be had here). startLocation reports, once, on the main looper, the position
 * that these system properties give (the start command or a test sets them):
 * amap.location.latitude, amap.location.longitude, amap.location.city, amap.location.address,
 * amap.location.poiName. Without a latitude and longitude it reports error code 12 (no position).
 */
public class AMapLocationClient {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onLocationChanged(AMapLocation.fromSettings());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    /**
     * The option is ignored, so reports never repeat at an interval as AMap's client does when it
     * is not set to locate once.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        mHandler.post(mReport);
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mReport);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }
}

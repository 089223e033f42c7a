package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plain stand-in for AMap's 2D map view (com.amap.api:map2d). The served view starts under
 * Robolectric, but its map comes from AMap's servers: at start it checks the app's key at
 * restapi.amap.com (no key is made, and no test may call an outside server), and its tiles come
 * from AMap too; here it showed an empty grid. This one shows a plain area, with a blue dot in the
 * middle once the location source (see AMap) has reported a position. Only what
 * map/AddServerAddressActivity and its layout use.
 */
public class MapView extends View {

    private final AMap mMap = new AMap(this);
    private final Paint mDot = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE6E1D8);
        mDot.setColor(0xFF1E88E5);
    }

    public AMap getMap() {
        return mMap;
    }

    /**
     * These lifecycle calls do nothing here; AMap's view needs onCreate before it shows a map and
     * onDestroy to free it.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMap.getMyLocation() != null) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, 8 * getResources().getDisplayMetrics().density, mDot);
        }
    }
}

/*
 * Drives the address-picking map screen. With location permission granted and a position fed
 * through system properties, the list starts with the located place. A search with no hits keeps
 * that list, a matching search replaces it, and tapping a row returns its address and coordinates.
 * With permission denied, the screen asks only once and keyword search still works.
 */
package com.dravodor.BroadBandEast.Engineer.map;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddServerAddressActivityTest {

    /**
     * Key and value pairs sit at even and odd indexes; each key becomes a system property named
     * amap.location plus the key.
     */
    private static final String[] LOCATION = {"latitude", "39.99", "longitude", "116.47", "city", "北京市", "address", "北京市朝阳区望京街10号", "poiName", "望京SOHO"};

    private AddServerAddressActivity mMap;

    /**
     * Triggers the search through the keyboard's search action rather than a button, then waits
     * for the asynchronous result.
     */
    private void search(String keyword) throws Exception {
        EditText box = (EditText) mMap.findViewById(R.id.et_add_address_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.idle(200);
    }

    private String row(int i) {
        ListView list = (ListView) mMap.findViewById(R.id.listview);
        // Robolectric runs no real layout pass, so populateItems creates the row views; without it
        // getChildAt would return null.
        shadowOf(list).populateItems();
        View row = list.getChildAt(i);
        return TestServer.text(row, R.id.item_location_name) + " " + TestServer.text(row, R.id.item_location_address);
    }

    @After
    public void clearLocation() {
        for (int i = 0; i < LOCATION.length; i += 2) {
            System.clearProperty("amap.location." + LOCATION[i]);
        }
    }

    @Test
    public void locatedPositionFirstThenKeywordSearchAndPickReturnsAddress() throws Exception {
        TestServer.reset();
        for (int i = 0; i < LOCATION.length; i += 2) {
            System.setProperty("amap.location." + LOCATION[i], LOCATION[i + 1]);
        }
        // Granting permission before the build lets the screen locate straight away, without the
        // request the other test answers.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        mMap = Robolectric.buildActivity(AddServerAddressActivity.class, new Intent()).setup().get();
        TestServer.idle(200);
        assertEquals(View.VISIBLE, mMap.findViewById(R.id.map_add_address).getVisibility());
        // Right after locating, the list holds a single row for the located place.
        assertEquals(1, ((ListView) mMap.findViewById(R.id.listview)).getAdapter().getCount());
        assertEquals("望京SOHO 北京市朝阳区望京街10号", row(0));

        search("不存在的地方");
        // A search with no results leaves the located row in place instead of emptying the list.
        assertEquals("望京SOHO 北京市朝阳区望京街10号", row(0));

        search("阜通");
        assertEquals(1, ((ListView) mMap.findViewById(R.id.listview)).getAdapter().getCount());
        assertEquals("阜通大街营业厅 北京市-朝阳区-望京阜通大街8号-阜通大街营业厅", row(0));
        ((ListView) mMap.findViewById(R.id.listview)).getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(mMap).getResultCode());
        // The returned address is the search row's full address text, not the located address.
        assertEquals("北京市-朝阳区-望京阜通大街8号-阜通大街营业厅", shadowOf(mMap).getResultIntent().getStringExtra("address"));
        // The coordinates come from the picked search result, latitude first and then longitude,
        // joined by a comma.
        assertEquals("39.99121,116.47033", shadowOf(mMap).getResultIntent().getStringExtra("jingwei"));
    }

    @Test
    public void deniedLocationIsAskedOnceAndSearchStillWorks() throws Exception {
        mMap = Robolectric.buildActivity(AddServerAddressActivity.class, new Intent()).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(mMap).getLastRequestedPermission();
        // Every requested permission is answered as denied.
        mMap.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The same request object is still the last one, which means the denial did not trigger a
        // second request.
        assertSame(asked, shadowOf(mMap).getLastRequestedPermission());
        search("阜通");
        assertEquals("阜通大街营业厅 北京市-朝阳区-望京阜通大街8号-阜通大街营业厅", row(0));
    }
}

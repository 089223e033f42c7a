/*
 * Lets the user pick a service address on an AMap map and returns it to the calling activity.
 * Start launches it for a result; initview reads the extras, builds the list adapter and checks
 * the location permission, and setmap then creates the map with this activity as its location
 * source, which starts high-accuracy locating. The first good fix stops locating and is put at the
 * top of the list, and a keyword search from the search field replaces the list with the POIs
 * found. Tapping any row returns its address and a "lat,lng" string with RESULT_OK and finishes.
 */
package com.dravodor.BroadBandEast.Engineer.map;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.smile.applibrary.utils.Logger;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.base.BaseNetWorkActivity;
import com.dravodor.BroadBandEast.Engineer.util.Utils;

import java.util.ArrayList;

public class AddServerAddressActivity extends BaseNetWorkActivity implements LocationSource, AMapLocationListener, PoiSearch.OnPoiSearchListener, TextView.OnEditorActionListener {
    private MapView mMapView;
    private ImageView mIvBack;
    private AMap aMap;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    public ListView mListView;
    /**
     * Kept from onCreate so setmap, which may run later from the permission callback, can pass it
     * to the map view.
     */
    Bundle savedInstanceState;
    public PublicListViewAdapter<ServerAddressEntity> mAdapter;
    private LinearLayout mLayoutSearch;
    private ArrayList<PoiItem> mList = new ArrayList<>();
    private int mTableSize = 4;
    private PoiItem mMyPoiItem;
    private PoiSearch poiSearch;
    /**
     * Null until the first fix; then the located city, used as the search city.
     */
    private String city;
    /**
     * Starting coordinate, overwritten by each successful fix; doSearchQuery only checks it for
     * null.
     */
    private LatLonPoint lp = new LatLonPoint(
            39.993167, 116.473274);
    private EditText mEtSeaarch;
    private ArrayList<Fragment> mFragments;
    private String[] mAddressTypeStringArr;
    /**
     * Intent extra keys read in initview; without the type extra ADDRESS_TYPE_ADD is used.
     */
    public static final String KEY_ADDRESS_ID = "address_id";
    public static final String KEY_ADDRESS_TYPE = "addres_type";
    public static final int ADDRESS_TYPE_ADD = 0;
    public static final int ADDRESS_TYPE_EDIT = 1;
    private int AddressType = ADDRESS_TYPE_ADD;
    private String mAddressId;
    private Context mContext;
    /**
     * Rows shown by mAdapter: the located entry goes in at index 0, and a non-empty search result
     * replaces everything.
     */
    private ArrayList<ServerAddressEntity> mDataList = new ArrayList<ServerAddressEntity>();

    /**
     * Copies the extras of extra, when given, and starts for a result, so the caller gets this
     * screen's address back in onActivityResult under requestCode.
     */
    public static void Start(Activity context, Intent extra, int requestCode) {
        Intent intent = new Intent(context, AddServerAddressActivity.class);
        if (extra != null) intent.putExtras(extra);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initview(savedInstanceState);
    }

    @Override
    protected int getLayoutView() {
        // The base value is discarded; this screen always uses its own layout.
        super.getLayoutView();
        return R.layout.activity_add_address;
    }

    private void initview(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        mIvBack = (ImageView) findViewById(R.id.iv_bt_title_bar_back);
        mIvBack.setOnClickListener(this);

        mEtSeaarch = (EditText) findViewById(R.id.et_add_address_search);
        mEtSeaarch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEtSeaarch.setOnEditorActionListener(this);
        AddressType = getIntent().getIntExtra(KEY_ADDRESS_TYPE, ADDRESS_TYPE_ADD);
        mAddressId = getIntent().getStringExtra(KEY_ADDRESS_ID);

        mMapView = (MapView) findViewById(R.id.map_add_address);
        mLayoutSearch = (LinearLayout) findViewById(R.id.serch_result_layout);
        mListView = (ListView) findViewById(R.id.listview);
        mAdapter = new PublicListViewAdapter<ServerAddressEntity>(mContext,
                mDataList, R.layout.item_location) {
            @Override
            public void setItemView(ViewHolder mViewHolder, final ServerAddressEntity entity) {
                ImageView view = mViewHolder.getView(R.id.iv_location_icon);
                TextView mTvAddress = mViewHolder.getView(R.id.item_location_address);
                TextView mTvName = mViewHolder.getView(R.id.item_location_name);
                mTvName.setText(entity.getName());
                mTvAddress.setText(entity.getAddress());
                // Each row's whole view is clickable and ends the screen with that row's entity.
                mViewHolder.getmConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddServerAddress(entity);
                    }
                });
            }
        };

        // Map setup waits on the location permission; on API 23+ without it, setmap runs only from
        // onRequestPermissionsResult, once the user has answered.
        checkpermission();
    }

    private void setmap() {// 设置显示地图
        // mMapView.onCreate runs here, possibly after the permission answer, and before getMap;
        // the list is also attached only now, so no rows show before this point.
        mMapView.onCreate(savedInstanceState);
        mListView.setAdapter(mAdapter);
        // The null check keeps the location source and camera from being set up twice.
        if (aMap == null) {
            aMap = mMapView.getMap();
            setUpMap();
        }
    }

    private void setUpMap() {
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        // With this activity set as location source, enabling the my-location layer makes the map
        // call activate, which starts locating.
        aMap.setMyLocationEnabled(true);// 将定位按钮设置到地图上
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Finishing without setResult returns RESULT_CANCELED to the caller.
        if (v == mIvBack) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // deactivate stops and destroys the location client, and does nothing to it if activate
        // never created one.
        deactivate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {//定位回调
        // The dialog shown by activate is closed on every callback, successful or not.
        Utils.closeProgressDialog();
        if (mListener != null && amapLocation != null) {
            // Error code 0 means a valid fix; on any other code the client is not stopped here, so
            // a later callback may still succeed.
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                lp.setLatitude(amapLocation.getLatitude());
                lp.setLongitude(amapLocation.getLongitude());
                city = amapLocation.getCity();
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                Logger.e("定位", amapLocation.toString());
                ServerAddressEntity mServerAddressEntity = new ServerAddressEntity();
                mServerAddressEntity.setLat(amapLocation.getLatitude() + "");
                mServerAddressEntity.setLng(amapLocation.getLongitude() + "");
                mServerAddressEntity.setAddress(amapLocation.getAddress());
                mServerAddressEntity.setName(amapLocation.getPoiName());
                // Marks the located entry, unlike search rows.
                mServerAddressEntity.setIsdefault(1);

                // Inserting at 0 puts the current position at the top, above any rows already
                // shown.
                mDataList.add(0, mServerAddressEntity);
                mAdapter.notifyDataSetChanged();
                mLayoutSearch.setVisibility(View.VISIBLE);
                // Stopping after the first good fix makes locating one-shot, so normally only one
                // located entry is added.
                mlocationClient.stopLocation();
            }
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        // The client is built once per activation; deactivate nulls it so a later activate builds
        // a new one.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
            // Closed again in onLocationChanged.
            Utils.showProgressDialog(mContext);
        }
    }

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    public static final int request_code_location = 10;

    private void checkpermission() {
        //判断版本是否大于等于23
        if (Build.VERSION.SDK_INT >= 23) {
            // Only fine location is checked, but both location permissions are requested together.
            int locationPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
            if (locationPermission != PackageManager.PERMISSION_GRANTED) {
                // setmap is not called here; it waits for onRequestPermissionsResult.
                ActivityCompat.requestPermissions(AddServerAddressActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, request_code_location);
            } else {
                setmap();
            }
        } else {
            setmap();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.e("onRequestPermissionsResult", "permissions=" + permissions.length);

        switch (requestCode) {
            case request_code_location:
                // The map is set up whatever the answer, and the request is not issued again: a
                // denial leaves the search and the list working, without a position. Other request
                // codes are ignored.
                setmap();
                break;
        }
    }

    @Override
    public void deactivate() {// 停止定位
        // Clearing the listener first makes onLocationChanged ignore any fix still delivered.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {//具体兴趣点搜索监听器 搜索结果。
        // The progress dialog from doSearchQuery closes on every result.
        Utils.closeProgressDialog();
        // Only code 1000 is handled; any other code leaves the list as it was, without a message.
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                ArrayList<PoiItem> poiItems = result.getPois();// 取得POI数据
                ArrayList<ServerAddressEntity> list = new ArrayList<ServerAddressEntity>();
                // An empty result also keeps the old list, including the located entry.
                if (poiItems.size() > 0) {
                    for (int i = 0; i < poiItems.size(); i++) {
                        ServerAddressEntity mServerAddressEntity = new ServerAddressEntity();
                        mServerAddressEntity.setLng(poiItems.get(i).getLatLonPoint().getLongitude() + "");
                        mServerAddressEntity.setLat(poiItems.get(i).getLatLonPoint().getLatitude() + "");
                        // Parts joined as city-district-area plus snippet-title; with parts A, B,
                        // C, D, E the address reads "A-B-CD-E", since area and snippet have no
                        // separator.
                        mServerAddressEntity.setAddress(poiItems.get(i).getCityName() + "-" + poiItems.get(i).getAdName() + "-" + poiItems.get(i).getBusinessArea() + poiItems.get(i).getSnippet() + "-" + poiItems.get(i).getTitle());
                        mServerAddressEntity.setName(poiItems.get(i).getTitle());
                        list.add(mServerAddressEntity);
                    }
                    // The whole list is replaced, so the located entry is gone after a search that
                    // finds something.
                    mDataList.clear();
                    mDataList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    mLayoutSearch.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    protected void doSearchQuery(String keyWord) {
        Utils.showProgressDialog(mContext);
        // No type filter; city is null before the first fix.
        PoiSearch.Query query = new PoiSearch.Query(keyWord, "", city);
        // Only the first page of up to 20 POIs is requested.
        query.setPageSize(20);
        query.setPageNum(0);
        if (lp != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // The result comes back to onPoiSearched.
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes both the IME search action and the Enter key. The Enter key
        // comes here on key-down and again on key-up; only key-down searches.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // The IME search action comes with a null event and searches once.
            if (mEtSeaarch.getText().toString() != null && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                doSearchQuery(mEtSeaarch.getText().toString());
            }
            return true;
        }
        return false;
    }

    private void AddServerAddress(ServerAddressEntity entity) {
        Intent intent = new Intent();
        intent.putExtra("address", entity.getAddress());
        // Example: lat "31.2" and lng "121.5" give "31.2,121.5"; the strings are joined as stored.
        String jingwei = "" + entity.getLat() + "," + entity.getLng();
        intent.putExtra("jingwei", jingwei);
        // RESULT_OK with the "address" and "jingwei" extras goes back to the caller started
        // through Start.
        setResult(RESULT_OK, intent);
        finish();
    }
}

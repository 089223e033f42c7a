/*
 * Drives a three-wheel province, city and district picker that is filled from three server
 * requests. Each response wraps a message in a PublicEncryptionBean; when its result is 0, the
 * message is decrypted with Encryption.decrypt and parsed by Gson into a model list. Province data
 * arrives first and fills the province wheel. Loading or turning that wheel requests the cities
 * for the matching provinceId, and each city selection requests the districts for its cityId.
 * Names are cached per parent name in the inherited mCitisDatasMap and mDistrictDatasMap, and
 * zipcodes per district name in mZipcodeDatasMap. The current selection sits in the inherited
 * mCurrent fields, which the confirm button prints.
 */
package com.dravodor.BroadBandEast.Engineer.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.bean.PublicEncryptionBean;
import com.dravodor.BroadBandEast.Engineer.bean.RequestBean;
import com.dravodor.BroadBandEast.Engineer.bean.ResultBean;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;
import com.dravodor.BroadBandEast.Engineer.city.activity.BaseActivity;
import com.dravodor.BroadBandEast.Engineer.city.model.CityModel;
import com.dravodor.BroadBandEast.Engineer.city.model.DistrictModel;
import com.dravodor.BroadBandEast.Engineer.city.model.ProvinceModel;
import com.dravodor.BroadBandEast.Engineer.city.wheel.OnWheelChangedListener;
import com.dravodor.BroadBandEast.Engineer.city.wheel.WheelView;
import com.dravodor.BroadBandEast.Engineer.city.wheel.adapters.ArrayWheelAdapter;
import com.dravodor.BroadBandEast.Engineer.util.Encryption;
import com.dravodor.BroadBandEast.Engineer.util.SocketListener;
import com.dravodor.BroadBandEast.Engineer.util.VolleySocket;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {

    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    private TextView mTvResult, mTvOK, mTvCancel;
    /**
     * initProvinceData keeps an existing listener, while initCityData and initDistrictData replace
     * it on every call; each request holds the listener it was given.
     */
    private SocketListener m_listener;
    private PublicEncryptionBean publicEncryptionBean;
    private Gson gson;
    /**
     * Null until the province response arrives; updateCities iterates over it, so that chain may
     * only start from setUpData inside that response.
     */
    List<ProvinceModel> provinceList = null;
    /**
     * Holds the latest parsed city list; updateAreas looks up the selected city's id in it by
     * name.
     */
    List<CityModel> listCityModel = null;
    CityModel cityModel = null;
    private ProvinceModel provinceModel;
    List<DistrictModel> districtModelsList;
    /**
     * Set by a name lookup in updateCities and sent as the provinceId request parameter; if no
     * name matches, it keeps its previous value.
     */
    private Long provinceId;
    /**
     * Set by a name lookup in updateAreas and sent as the cityId request parameter.
     */
    Long cityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views and listeners are set up before the province request so that the response can fill
        // the wheels.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maincaty);
        SysApplication.getInstance().addActivity(this);
        setUpViews();
        setUpListener();
        initProvinceData();
    }

    /**
     * 获取省份
     */
    protected void initProvinceData() {
        // Requests the province list. The response fills provinceList and mProvinceDatas, and
        // setUpData then builds the wheels and starts the chain of city requests.
        publicEncryptionBean = new PublicEncryptionBean();
        if (m_listener == null) {
            m_listener = new SocketListener() {

                @Override
                public void response(ResultBean result) {
                    // isSucceed reports the transport outcome. The getResult() == 0 check below is
                    // the server's success code, and only then is the message decrypted and
                    // parsed.
                    if (result.isSucceed()) {
                        try {
                            gson = new Gson();
                            PublicEncryptionBean publicEncryptionBean = gson.fromJson
                                    (result.getStr_result(), PublicEncryptionBean.class);
                            Toast.makeText(getApplication(), "3", Toast.LENGTH_LONG).show();
                            if (publicEncryptionBean.getResult() == 0) {
                                String message = publicEncryptionBean.getMessage();
                                String jiema = Encryption.decrypt(message, "CHANGEME");
                                provinceList = gson.fromJson(jiema,new TypeToken<List<ProvinceModel>>() {
                                        }.getType());
                                // mProvinceDatas[i] holds the name of provinceList.get(i), so
                                // wheel index 2 shows the third province in server order.
                                mProvinceDatas = new String[provinceList.size()];
                                for (int i = 0; i < provinceList.size(); i++) {
                                    provinceModel = provinceList.get(i);
                                    mProvinceDatas[i] = provinceModel.getName();
                                }
                                setUpData();

                            } else if (publicEncryptionBean.getResult() == 3) {
                            }

                        } catch (JsonSyntaxException e) {
                            // Only JSON parse errors are caught here; the wheels then keep
                            // whatever they showed before.
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(MainActivity.this, "解析省失败", Toast.LENGTH_LONG).show();
                    }

                }
            };
        }
        RequestBean m_request = new RequestBean();
        m_request.setContext(this);
        m_request.setListener(m_listener);
        m_request.setUrl("http://server.example/api/engineer/baseData/getProvinceList");
        Toast.makeText(getApplication(), "2", Toast.LENGTH_LONG).show();
        VolleySocket.getStringRequest(m_request);
    }

    /**
     * 获取城市
     */
    protected void initCityData() {
        // Requests the cities of provinceId. The response caches their names under
        // mCurrentProviceName as it stands when the response arrives, shows them on the city wheel
        // at item 0 and calls updateAreas, which starts the district request for that first city.
        publicEncryptionBean = new PublicEncryptionBean();
        provinceModel = new ProvinceModel();
        { // 每个请求用自己的监听
            m_listener = new SocketListener() {

                @Override
                public void response(ResultBean result) {
                    if (result.isSucceed()) {
                        try {
                            gson = new Gson();
                            PublicEncryptionBean publicEncryptionBean = gson.fromJson
                                    (result.getStr_result(), PublicEncryptionBean.class);
                            if (publicEncryptionBean.getResult() == 0) {
                                String message = publicEncryptionBean.getMessage();
                                String jiema = Encryption.decrypt(message, "CHANGEME");
                                listCityModel =gson.fromJson(jiema, new TypeToken<List<CityModel>>() {
                                        }.getType());
                                // provinceModel was replaced by a fresh ProvinceModel at the start
                                // of this method, so the list is attached to that object and not
                                // to an entry of provinceList.
                                provinceModel.setCityList(listCityModel);
                                String[] cities = new String[listCityModel.size()];
                                for (int i = 0; i < listCityModel.size(); i++) {
                                    // After this loop, cityModel holds the last city of the list,
                                    // and the district response attaches its list to that object.
                                    cityModel = listCityModel.get(i);
                                    cities[i] = cityModel.getName();
                                }
                                mCitisDatasMap.put(mCurrentProviceName, cities);
                                mViewCity.setViewAdapter(new ArrayWheelAdapter<>(MainActivity.this, cities));
                                mViewCity.setCurrentItem(0);
                                updateAreas();
                            } else {
                                publicEncryptionBean.getResult();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(MainActivity.this, "解析市失败", Toast.LENGTH_LONG).show();
                    }
                }
            };
        }
        RequestBean m_request = new RequestBean();
        m_request.setContext(this);
        m_request.setListener(m_listener);
        Map<String, String> map = new HashMap<>();
        map.put("provinceId", "" + provinceId);
        m_request.setStr_parmas(map);
        m_request.setUrl("http://server.example/api/engineer/baseData/getCityList");
        VolleySocket.getStringRequest(m_request);
    }

    /**
     * 获取县/区
     */
    protected void initDistrictData() {
        // Requests the districts of cityId. The response caches their names under
        // mCurrentCityName, records each district's zipcode by name and replaces the district
        // wheel's adapter.
        publicEncryptionBean = new PublicEncryptionBean();
        provinceModel = new ProvinceModel();
        { // 每个请求用自己的监听
            m_listener = new SocketListener() {

                @Override
                public void response(ResultBean result) {
                    if (result.isSucceed()) {
                        try {
                            gson = new Gson();
                            PublicEncryptionBean publicEncryptionBean = gson.fromJson
                                    (result.getStr_result(), PublicEncryptionBean.class);
                            if (publicEncryptionBean.getResult() == 0) {
                                String message = publicEncryptionBean.getMessage();
                                String jiema = Encryption.decrypt(message, "CHANGEME");
                                districtModelsList = gson.fromJson(jiema,
                                        new TypeToken<List<DistrictModel>>() {
                                        }.getType());
                                cityModel.setDistrictList(districtModelsList);
                                String[] areas = new String[districtModelsList.size()];
                                for (int i = 0; i < areas.length; i++) {
                                    areas[i] = districtModelsList.get(i).getName();
                                    // Keyed by district name alone, so two districts with the same
                                    // name in different cities share one entry, and the later
                                    // response overwrites it.
                                    mZipcodeDatasMap.put(areas[i], districtModelsList.get(i).getZipcode());
                                }
                                mDistrictDatasMap.put(mCurrentCityName, areas);
                                mViewDistrict.setViewAdapter(new ArrayWheelAdapter<>(MainActivity.this, areas));
                                initProvinceDatas();

                            } else if (publicEncryptionBean.getResult() == 3) {
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(MainActivity.this, "解析县区失败", Toast.LENGTH_LONG).show();
                    }

                }
            };
        }
        RequestBean m_request = new RequestBean();
        m_request.setContext(this);
        m_request.setListener(m_listener);
        Map<String, String> map = new HashMap<>();
        map.put("cityId", "" + cityId);
        m_request.setStr_parmas(map);
        m_request.setUrl("http://server.example/api/engineer/baseData/getAreaList");
        VolleySocket.getStringRequest(m_request);
    }

    private void setUpViews() {
        mViewProvince = (WheelView) findViewById(R.id.id_province);
        mViewCity = (WheelView) findViewById(R.id.id_city);
        mViewDistrict = (WheelView) findViewById(R.id.id_district);
        mTvResult = (TextView) findViewById(R.id.tv_result);
        mTvOK = (TextView) findViewById(R.id.tv_confirm);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
    }

    private void setUpListener() {
        // 添加change事件
        mViewProvince.addChangingListener(this);
        // 添加change事件
        mViewCity.addChangingListener(this);
        // 添加change事件
        mViewDistrict.addChangingListener(this);
        mTvCancel.setOnClickListener(this);
        mTvOK.setOnClickListener(this);
    }

    /**
     * Fills the province wheel from mProvinceDatas and gives each wheel seven visible items. The
     * province and district wheels wrap around, while the city wheel stops at its ends.
     * updateCities then reads the selected province and fires the first city request.
     */
    private void setUpData() {
        Toast.makeText(getApplication(), "mProvinceDatas ===" + mProvinceDatas, Toast.LENGTH_LONG).show();
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<>(this, mProvinceDatas));
        // 设置可见条目数量
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);
        mViewProvince.setCyclic(true);
        mViewCity.setCyclic(false);
        mViewDistrict.setCyclic(true);
        updateCities();
    }

    /**
     * Province and city changes reload the next level over the network. A district change only
     * reads the cached district names of the current city, so newValue indexes
     * mDistrictDatasMap.get(mCurrentCityName) and the zipcode follows by name.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        } else if (wheel == mViewDistrict) {
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
            mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
        }
    }

    /**
     * Maps the selected city index to its name through the cache and finds cityId by name, with
     * the last match winning if names repeat. The district request is asynchronous, so the wheel
     * is set right away, either from the cache or, for a city not yet loaded, with a single blank
     * entry. In that case mCurrentDistrictName takes the blank entry until the user turns the
     * district wheel.
     */
    private void updateAreas() {
        int pCurrent = mViewCity.getCurrentItem();
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
        for (int i = 0; i < listCityModel.size(); i++) {
            if (listCityModel.get(i).getName().equals(mCurrentCityName)) {
                cityId = listCityModel.get(i).getId();
            }
        }
        initDistrictData();
        String[] areas = mDistrictDatasMap.get(mCurrentCityName);
        if (areas == null) {
            areas = new String[]{""};
        }
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<>(this, areas));
        mViewDistrict.setCurrentItem(0);
        mCurrentDistrictName = areas[0];
        mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
    }

    /**
     * Follows the same pattern one level up: the selected province index gives its name, a name
     * match gives provinceId, and the city request is fired. The city wheel shows cached names or
     * a single blank entry until the response replaces them. The current city item is not reset
     * here; the response sets it to 0.
     */
    private void updateCities() {
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        for (int i = 0; i < provinceList.size(); i++) {
            if (provinceList.get(i).getName().equals(mCurrentProviceName)) {
                provinceId = provinceList.get(i).getId();
            }
        }
        initCityData();
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        if (cities == null) {
            cities = new String[]{""};
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<>(this, cities));
    }

    /**
     * Only the confirm button acts. It prints the current province, city, district and zipcode
     * fields as they stand, so a level that is still loading prints its blank entry.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                mTvResult.setText("当前选中:" + mCurrentProviceName + "," + mCurrentCityName + "," + mCurrentDistrictName + "," + mCurrentZipCode);
                break;

            default:
                break;
        }
    }
}

package com.dravodor.BroadBandEast.Engineer.city.activity;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 省市区选择界面的基类：保存省、市、区的名称表和当前选中项
 */
public class BaseActivity extends Activity {

    /**
     * 所有省名
     */
    protected String[] mProvinceDatas;
    /**
     * 省名 - 该省的市名
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /**
     * 市名 - 该市的区县名
     */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
    /**
     * 区县名 - 邮编
     */
    protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();

    protected String mCurrentProviceName;
    protected String mCurrentCityName;
    protected String mCurrentDistrictName = "";
    protected String mCurrentZipCode = "";

    /**
     * 名称表填好后调用：当前选中项取第一个省、它的第一个市和那个市的第一个区县
     */
    protected void initProvinceDatas() {
        if (mProvinceDatas == null || mProvinceDatas.length == 0) {
            return;
        }
        mCurrentProviceName = mProvinceDatas[0];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        if (cities == null || cities.length == 0) {
            return;
        }
        mCurrentCityName = cities[0];
        String[] districts = mDistrictDatasMap.get(mCurrentCityName);
        if (districts == null || districts.length == 0) {
            return;
        }
        mCurrentDistrictName = districts[0];
        mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
    }
}

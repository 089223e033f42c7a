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
     * 当前市的区县表填好后调用：当前选中项取该市的第一个区县及其邮编
     */
    protected void initProvinceDatas() {
        mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[0];
        mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
    }
}

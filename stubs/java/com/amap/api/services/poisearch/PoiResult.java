package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * Stand-in for AMap's place search result (see PoiSearch).
 */
public class PoiResult {

    private PoiSearch.Query mQuery;
    private ArrayList<PoiItem> mPois;

    PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois) {
        mQuery = query;
        mPois = pois;
    }

    public PoiSearch.Query getQuery() {
        return mQuery;
    }

    /**
     * There is no getPageCount here, unlike AMap's PoiResult.
     */
    public ArrayList<PoiItem> getPois() {
        return mPois;
    }
}

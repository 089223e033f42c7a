package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Small working replacement for AMap's place search (AMap's search server can't be had): it
 * searches the place list in stubs/data/amap-pois.tsv (on the class path; one place a line: title,
 * address, city, district, business area, latitude, longitude, tab-separated) for places whose
 * title, address, district or business area holds the keyword (an empty keyword matches all) in
 * the query's city (none given: every city), cuts the page asked for, and answers on the main
 * looper with code 1000, AMap's success code (1900 if the list can't be read).
 */
public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private String mKeyword;
        private String mCity;
        private int mPageSize = 20;
        private int mPageNum;

        /**
         * The category (ctgr) is not used: the place list has none.
         */
        public Query(String keyword, String ctgr, String city) {
            mKeyword = keyword == null ? "" : keyword.trim();
            mCity = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            mPageSize = pageSize;
        }

        /**
         * The first page is 0.
         */
        public void setPageNum(int pageNum) {
            mPageNum = pageNum;
        }
    }

    private Query mQuery;
    private OnPoiSearchListener mListener;

    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reading and filtering run on the main thread itself; AMap's search runs off
                    // it and only answers there.
                    mListener.onPoiSearched(new PoiResult(mQuery, search()), 1000);
                } catch (IOException e) {
                    mListener.onPoiSearched(null, 1900);
                }
            }
        });
    }

    private ArrayList<PoiItem> search() throws IOException {
        ArrayList<PoiItem> found = new ArrayList<PoiItem>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                PoiSearch.class.getResourceAsStream("/amap-pois.tsv"), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.split("\t");
                if (f.length == 7 && inCity(f[2]) && (f[0].contains(mQuery.mKeyword) || f[1].contains(mQuery.mKeyword)
                        || f[3].contains(mQuery.mKeyword) || f[4].contains(mQuery.mKeyword))) {
                    found.add(new PoiItem(new LatLonPoint(Double.parseDouble(f[5]), Double.parseDouble(f[6])),
                            f[0], f[1], f[2], f[3], f[4]));
                }
            }
        } finally {
            reader.close();
        }
        // Pages cut the matches in file order: page 2 of size 20 starts at match 40 and takes up
        // to 20; with 30 matches the start is clamped to 30 and the page is empty.
        int from = Math.min(found.size(), mQuery.mPageNum * mQuery.mPageSize);
        return new ArrayList<PoiItem>(found.subList(from, Math.min(found.size(), from + mQuery.mPageSize)));
    }

    // "北京" and "北京市" name the same city
    private boolean inCity(String city) {
        // A place whose city field is empty matches any city asked for.
        return mQuery.mCity.isEmpty() || city.contains(mQuery.mCity) || mQuery.mCity.contains(city);
    }
}

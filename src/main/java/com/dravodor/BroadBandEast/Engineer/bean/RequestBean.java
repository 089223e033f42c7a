/*
 * Bundles one network request: the address, the optional string parameters, a Context and the
 * SocketListener to call back. It is a plain mutable holder with no checks, so every field stays
 * null until it is set.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

import android.content.Context;

import com.dravodor.BroadBandEast.Engineer.util.SocketListener;

import java.util.Map;

/**
 * 网络请求：地址、参数和回调
 */
public class RequestBean {
    private String url;
    private Map<String, String> str_parmas;     //请求参数，可为空
    /**
     * Holds a Context reference for as long as the bean itself is kept.
     */
    private Context context;
    private SocketListener listener;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getStr_parmas() {
        return str_parmas;
    }

    public void setStr_parmas(Map<String, String> str_parmas) {
        this.str_parmas = str_parmas;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public SocketListener getListener() {
        return listener;
    }

    public void setListener(SocketListener listener) {
        this.listener = listener;
    }
}

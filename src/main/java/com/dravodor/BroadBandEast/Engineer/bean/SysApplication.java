package com.dravodor.BroadBandEast.Engineer.bean;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.LinkedList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用入口：初始化图片加载和推送，并保存打开的界面以便统一退出
 */
public class SysApplication extends Application {
    private static SysApplication instance;
    private List<Activity> mList = new LinkedList<Activity>();

    public static SysApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        JPushInterface.init(this);
    }

    public void addActivity(Activity activity) {
        mList.add(activity);
    }

    public void exit() {
        for (Activity activity : mList) {
            activity.finish();
        }
        mList.clear();
    }
}

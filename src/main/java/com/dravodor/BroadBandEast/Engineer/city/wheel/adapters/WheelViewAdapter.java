package com.dravodor.BroadBandEast.Engineer.city.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Represents the interface for the interface adapter of the wheel.
 *
 */
public interface WheelViewAdapter {
    /**
     * 获取Item 项的View
     *
     * @param index        item 索引.
     * @param convertView 需要重用的视图
     * @param parent       父视图
     * @return 表示项目的视图.
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取Item个数
     *
     * @return Item个数
     */
    int getItemsCount();

    /**
     * 获取空Item的视图.
     *
     * @param convertView 需要重用的视图
     * @param parent       父视图
     * @return 表示项目的视图.
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册一个Dataset 观察者.
     *
     * @param observer 观察者
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 注销 a Dataset 观察者.
     *
     * @param observer 观察者
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}

package com.dravodor.BroadBandEast.Engineer.map;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：每行用 layoutId 布局，由子类在 setItemView 里填写。
 * The list is kept by reference, so callers change it and call notifyDataSetChanged.
 */
public abstract class PublicListViewAdapter<T> extends BaseAdapter {
    private List<T> mDatas;
    private int mLayoutId;

    public PublicListViewAdapter(Context context, List<T> datas, int layoutId) {
        this.mDatas = datas;
        this.mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(convertView, parent, mLayoutId, position);
        setItemView(holder, getItem(position));
        return holder.getmConvertView();
    }

    public abstract void setItemView(ViewHolder holder, T t);
}

package com.dravodor.BroadBandEast.Engineer.city.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 数组滚轮适配器：每项显示元素的 toString()，null 显示为空
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private Context mContext;
    private T[] mItems;

    public ArrayWheelAdapter(Context context, T[] items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        return getTextView(convertView, mItems[index] == null ? "" : mItems[index].toString());
    }

    @Override
    public int getItemsCount() {
        return mItems == null ? 0 : mItems.length;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return getTextView(convertView, "");
    }

    private TextView getTextView(View convertView, String text) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
            textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, padding, 0, padding);
            textView.setTextSize(18);
            textView.setTextColor(Color.BLACK);
            textView.setSingleLine(true);
        }
        textView.setText(text);
        return textView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}

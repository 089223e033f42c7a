/*
 * Shares one running total of selected goods across every subclass through a static field.
 */
package com.dravodor.BroadBandEast.Engineer.adapter;

import android.widget.BaseAdapter;

/**
 * 选购列表的适配器：totalPrice 是已选物品的总价，行里的加减按钮改它，页面显示它。
 * Static, so the screen reads it without holding the adapter; each new adapter starts it at 0.
 */
public abstract class GoodsAdapter extends BaseAdapter {
    public static double totalPrice = 0;
}

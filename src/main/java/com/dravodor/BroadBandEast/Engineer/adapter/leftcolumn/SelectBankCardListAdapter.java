/*
 * Supplies the wheel picker with one text row per bank, using the item_wheel_txt layout for both
 * real and empty slots.
 */
package com.dravodor.BroadBandEast.Engineer.adapter.leftcolumn;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.bean.CollectionAccountBean;
import com.dravodor.BroadBandEast.Engineer.city.wheel.adapters.WheelViewAdapter;

import java.util.List;

/**
 * Feeds bank names to the wheel picker, one row per CollectionAccountBean in list order.
 */
public class SelectBankCardListAdapter implements WheelViewAdapter {
    /**
     * May be null, in which case the item count is 0.
     */
    private List<CollectionAccountBean> mBankList;
    private LayoutInflater mLayoutInflater;

    public SelectBankCardListAdapter(Context context, List<CollectionAccountBean> bankList) {
        this.mBankList = bankList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemsCount() {
        return mBankList == null ? 0 : mBankList.size();
    }

    @Override
    public View getItem(int index, View view, ViewGroup viewGroup) {
        // index is used as given, so it must lie between 0 and getItemsCount() - 1.
        return showTitle(view, mBankList.get(index).getName());
    }

    @Override
    public View getEmptyItem(View view, ViewGroup viewGroup) {
        // Empty slots use the same layout with blank text.
        return showTitle(view, "");
    }

    private View showTitle(View view, String title) {
        if (view == null) {
            // Inflated with no parent, so the inflater does not apply the layout's root layout
            // params; a recycled view is kept and only its text changes.
            view = mLayoutInflater.inflate(R.layout.item_wheel_txt, null);
        }
        ((TextView) view.findViewById(R.id.tv_show_title)).setText(title);
        return view;
    }

    /**
     * No observer is kept, so a later change to the bank list is never reported through this
     * adapter.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

    }
}

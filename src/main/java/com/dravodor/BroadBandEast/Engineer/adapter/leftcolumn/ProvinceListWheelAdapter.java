/*
 * Feeds a wheel picker with one text row per ProvinceModel, showing the province name. Rows are
 * inflated from item_wheel_txt once, then reused through a holder stored in the view's tag. Empty
 * wheel slots use the same layout with blank text. The list is held by reference and can be
 * swapped with setProvinceModelList. Observer registration keeps nothing, so no observer is told
 * of a swap.
 */
package com.dravodor.BroadBandEast.Engineer.adapter.leftcolumn;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.city.model.ProvinceModel;
import com.dravodor.BroadBandEast.Engineer.city.wheel.adapters.WheelViewAdapter;

import java.util.List;

public class ProvinceListWheelAdapter implements WheelViewAdapter {
    private List<ProvinceModel> mProvinceModelList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public ProvinceListWheelAdapter(Context context,List<ProvinceModel> provinceModelList){
        this.mContext=context;
        this.mProvinceModelList=provinceModelList;
        mLayoutInflater = LayoutInflater.from(mContext);

    }

    public void setProvinceModelList(List<ProvinceModel> provinceModelList) {
        mProvinceModelList = provinceModelList;
    }

    @Override
    public int getItemsCount() {
        // A null list counts as zero items, so the wheel shows nothing until a list is set.
        return mProvinceModelList == null ? 0 : mProvinceModelList.size();
    }

    @Override
    public View getItem(int index, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.item_wheel_txt, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The index must be below getItemsCount; the name is read straight from the held list on
        // every bind.
        holder.tvShowTitle.setText(mProvinceModelList.get(index).getName());

        return view;
    }

    @Override
    public View getEmptyItem(View view, ViewGroup viewGroup) {
        EmptyViewHolder holder;
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.item_wheel_txt, null);
            holder = new EmptyViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (EmptyViewHolder) view.getTag();
        }
        // Text is cleared on every call because a reused view may still hold a province name.
        holder.tvShowTitle.setText("");

        return view;
    }

    /**
     * Observers are not stored, so neither list swaps nor edits to the list notify anyone.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

    }



    static class ViewHolder {
        TextView tvShowTitle;
        ViewHolder(View view) {
            tvShowTitle = (TextView) view.findViewById(R.id.tv_show_title);
        }
    }
    /**
     * 空的EmptyViewHolder
     */
    static class EmptyViewHolder {
        TextView tvShowTitle;

        EmptyViewHolder(View view) {
            tvShowTitle = (TextView) view.findViewById(R.id.tv_show_title);
        }
    }
}

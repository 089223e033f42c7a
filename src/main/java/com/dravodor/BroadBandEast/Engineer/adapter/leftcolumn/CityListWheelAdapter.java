/*
 * Feeds city names to a wheel picker through the WheelViewAdapter interface. getItemsCount gives
 * the number of cities, or zero for a null list. getItem fills a text row with the name of the
 * city at an index, and getEmptyItem returns the same layout with blank text for slots beyond the
 * data. The observer methods are empty, so no data set observer is ever notified by this adapter
 * when the list changes.
 */
package com.dravodor.BroadBandEast.Engineer.adapter.leftcolumn;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.city.model.CityModel;
import com.dravodor.BroadBandEast.Engineer.city.wheel.adapters.WheelViewAdapter;

import java.util.List;

public class CityListWheelAdapter implements WheelViewAdapter {

    private Context mContext;

    private List<CityModel> mCityModelList;
    private LayoutInflater mLayoutInflater;
    public CityListWheelAdapter(Context context, List<CityModel> cityModelList){
        this.mContext = context;
        this.mCityModelList = cityModelList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemsCount() {
        return mCityModelList == null ? 0 : mCityModelList.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with no parent, so the XML root's layout_ attributes are dropped.
            convertView = mLayoutInflater.inflate(R.layout.item_wheel_txt, null);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // Expects a view built by this method; a view tagged by getEmptyItem holds an
            // EmptyViewHolder and would fail this cast.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvShowTitle.setText(mCityModelList.get(index).getName());
        return convertView;
    }
    /**
     * Finds the title view once, in its constructor, right after inflation.
     */
    static class ViewHolder {
        TextView tvShowTitle;


        ViewHolder(View convertView) {
            tvShowTitle = (TextView) convertView.findViewById(R.id.tv_show_title);

        }

    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        EmptyViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_wheel_txt, null);

            viewHolder = new EmptyViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // Likewise requires a view that getEmptyItem created, since only those carry an
            // EmptyViewHolder tag.
            viewHolder = (EmptyViewHolder) convertView.getTag();
        }

        // Clearing the text matters on a recycled view, which may still show a name.
        viewHolder.tvShowTitle.setText("");
        return convertView;
    }
    static class EmptyViewHolder {
        TextView tvShowTitle;


        EmptyViewHolder(View convertView) {
            tvShowTitle = (TextView) convertView.findViewById(R.id.tv_show_title);

        }

    }

    /**
     * Does nothing: observers are not kept, so a change to the city list is not announced through
     * them.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }
}

/*
 * Shows spare parts grouped by category in a flat list. Each row has the category name and a
 * nested ListView that lists that category's parts through a SparePartsItemAdapter. getView reuses
 * row views through a holder kept in the tag, but builds a fresh item adapter on every bind. The
 * fields list and sparePartsItemAdapter therefore refer only to the last row bound.
 */
package com.dravodor.BroadBandEast.Engineer.adapter.leftcolumn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.bean.SparePartsBean;
import com.dravodor.BroadBandEast.Engineer.bean.SparePartsListItmeBean;

import java.util.ArrayList;
import java.util.List;

public class SparePartsAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<SparePartsBean> sparePartsBeanList;
    List<SparePartsListItmeBean> list;

    SparePartsItemAdapter sparePartsItemAdapter;
    public SparePartsAdapter(Context context, List<SparePartsBean> sparePartsBeanList) { //传sparePartsBeanList
        this.context = context;
        this.sparePartsBeanList = sparePartsBeanList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null, since size is called on it
        // directly.
        return sparePartsBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return sparePartsBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
           viewHolder = new ViewHolder();
            convertView =inflater.inflate(R.layout.spare_parts_list_itme,null);
            viewHolder.tv_head_name=(TextView)convertView.findViewById(R.id.tv_head_name);
            viewHolder.lv_spareparts_itme=(ListView) convertView.findViewById(R.id.lv_spareparts_itme);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_head_name.setText(sparePartsBeanList.get(position).getCatname());
        list=new ArrayList<>();
        // The nested list gets the category's own list by reference. A new adapter is set on each
        // bind, so a recycled row never keeps the previous category's parts.
        list=sparePartsBeanList.get(position).getList();
        sparePartsItemAdapter=new SparePartsItemAdapter(context,list);
        viewHolder.lv_spareparts_itme.setAdapter(sparePartsItemAdapter);
        return convertView;
    }

    /**
     * Holds the header text and the nested list for one row, stored in the row's tag.
     */
    class ViewHolder {
        TextView tv_head_name;
        ListView lv_spareparts_itme;

    }
}

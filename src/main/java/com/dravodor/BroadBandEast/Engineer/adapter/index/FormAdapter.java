/*
 * Renders a list of tool spend entries as rows of the same form-item layout used for material
 * consumption, showing name, count, unit and amount. It keeps the caller's list by reference,
 * returns a zero count for a null list and uses the position as the item id. Rows are recycled
 * through a ViewHolder stored as the view tag. Every bind overwrites all four text views, so no
 * value lingers from the entry a recycled row showed before.
 */
package com.dravodor.BroadBandEast.Engineer.adapter.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.bean.ToolSpendListBean;

import java.util.ArrayList;
import java.util.List;

public class FormAdapter extends BaseAdapter {

    /**
     * Overwritten by the constructor argument; a null list makes getCount return zero.
     */
    List<ToolSpendListBean> mToolSpendListBeanList = new ArrayList<>();
    Context mContext;
    LayoutInflater inflater;

    public FormAdapter(Context context , List<ToolSpendListBean> mToolSpendListBeanList) {
        this.mToolSpendListBeanList = mToolSpendListBeanList;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mToolSpendListBeanList==null ? 0 :mToolSpendListBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mToolSpendListBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Same row layout and view ids as the material consumption list, so both lists look
            // alike.
            convertView = inflater.inflate(R.layout.activity_form_itme, null);
            viewHolder.tv_form_name = (TextView) convertView.findViewById(R.id.tv_form_name);
            viewHolder.tv_form_number = (TextView) convertView.findViewById(R.id.tv_form_number);
            viewHolder.tv_form_units = (TextView) convertView.findViewById(R.id.tv_form_units);
            viewHolder.tv_form_totalprice = (TextView) convertView.findViewById(R.id.tv_form_totalprice);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

            // The name and unit are only written when present and non-empty; otherwise they are
            // cleared, as a recycled row may still show another entry's.
            if (mToolSpendListBeanList.get(position).getName() != null && !mToolSpendListBeanList.get(position).getName().equals("")) {
                viewHolder.tv_form_name.setText(mToolSpendListBeanList.get(position).getName());
            } else {
                viewHolder.tv_form_name.setText("");
            }

        if (mToolSpendListBeanList.get(position).getUnit() != null && !mToolSpendListBeanList.get(position).getUnit().equals("")) {
            viewHolder.tv_form_units.setText(mToolSpendListBeanList.get(position).getUnit());
        } else {
            viewHolder.tv_form_units.setText("");
        }

        // The empty-string concatenation passes text to setText; a plain int would be taken as a
        // string resource id.
        viewHolder.tv_form_number.setText(""+mToolSpendListBeanList.get(position).getCount());

        // The amount is shown exactly as the entry stores it and is not recomputed from price and
        // count as in the material list.
        viewHolder.tv_form_totalprice.setText(""+mToolSpendListBeanList.get(position).getAmount());



        return convertView;

    }

    /**
     * Caches the views found once per inflated row.
     */
    class ViewHolder{
        TextView tv_form_name;
        TextView tv_form_number;
        TextView tv_form_units;
        TextView tv_form_totalprice;
    }
}

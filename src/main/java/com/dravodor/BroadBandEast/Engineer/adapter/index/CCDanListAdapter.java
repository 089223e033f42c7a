/*
 * Turns a list of material consumption entries into rows that show name, count, unit and a total.
 * The constructor keeps the caller's list object itself, so getCount, getItem and getView read
 * whatever it holds when the list view asks. getView inflates a row only when no recycled view is
 * offered and caches its four text views in a ViewHolder set as the row's tag. On every call it
 * rewrites all four from the entry at that position.
 */
package com.dravodor.BroadBandEast.Engineer.adapter.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.bean.MaterialConsumptionListBean;

import java.util.ArrayList;
import java.util.List;

public class CCDanListAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor argument, which may be null; getCount then reports zero, so the
     * list view requests no rows or items.
     */
    List<MaterialConsumptionListBean> mToolSpendListBeanList = new ArrayList<>();
    Context mContext;
    LayoutInflater inflater;

    public CCDanListAdapter(Context context , List<MaterialConsumptionListBean> mToolSpendListBeanList) {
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
        // The position doubles as the id, so ids follow list order and shift when entries are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CCDanListAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new CCDanListAdapter.ViewHolder();
            // Inflated without a parent, so the layout_ attributes on the XML root are not
            // applied.
            convertView = inflater.inflate(R.layout.activity_form_itme, null);
            viewHolder.tv_form_name = (TextView) convertView.findViewById(R.id.tv_form_name);
            viewHolder.tv_form_number = (TextView) convertView.findViewById(R.id.tv_form_number);
            viewHolder.tv_form_units = (TextView) convertView.findViewById(R.id.tv_form_units);
            viewHolder.tv_form_totalprice = (TextView) convertView.findViewById(R.id.tv_form_totalprice);
            convertView.setTag(viewHolder);

        } else {
            // A recycled row already carries its holder, so no view lookups are repeated.
            viewHolder = (CCDanListAdapter.ViewHolder) convertView.getTag();
        }

            // A null or blank name or unit clears its text view, which a recycled row may still fill.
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

        // Concatenating with an empty string hands text to setText, so a count of 4 shows as 4; a
        // bare int would be read as a string resource id instead.
        viewHolder.tv_form_number.setText(""+mToolSpendListBeanList.get(position).getCount());

        // The total is derived rather than stored: a price of 3 and a count of 4 give 12.0, and
        // because the value is a double it is shown with its decimal part.
        double toltal = mToolSpendListBeanList.get(position).getPrice() * mToolSpendListBeanList.get(position).getCount();

        viewHolder.tv_form_totalprice.setText(""+toltal);



        return convertView;

    }

    /**
     * Holds the four text views found at inflation, so rebinding a recycled row skips
     * findViewById.
     */
    class ViewHolder{
        TextView tv_form_name;
        TextView tv_form_number;
        TextView tv_form_units;
        TextView tv_form_totalprice;
    }
}

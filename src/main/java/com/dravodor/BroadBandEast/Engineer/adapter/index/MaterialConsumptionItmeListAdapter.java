/*
 * Shows a list of material consumption entries as single-line rows that hold only each entry's
 * unit. The list is kept by reference, and a null list gives zero rows. getView inflates a row
 * only when none is recycled, keeps its one text view in a ViewHolder tag, and rebinds it from the
 * entry at the given position on each call.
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

import java.util.List;

public class MaterialConsumptionItmeListAdapter extends BaseAdapter{
    private Context mContext;
    private List<MaterialConsumptionListBean> mToolList;
    LayoutInflater mInflater;


    public MaterialConsumptionItmeListAdapter(Context mContext, List<MaterialConsumptionListBean> mToolList) {
        this.mContext = mContext;
        this.mToolList = mToolList;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mToolList == null ? 0 : mToolList.size();
    }

    @Override
    public Object getItem(int position) {
        return mToolList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            // Inflated without a parent, so the XML root's layout_ attributes are not applied.
            convertView = mInflater.inflate(R.layout.material_consumption_list_itmea, null);

            viewHolder.tv_material_consumption_itmenamea = (TextView) convertView.findViewById(R.id.tv_material_consumptionitmr);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the unit is bound; the entry's name, count and price do not appear in this row.
        viewHolder.tv_material_consumption_itmenamea.setText(mToolList.get(position).getUnit());


        return convertView;
    }

    /**
     * Caches the row's single text view, so a recycled row needs no lookup.
     */
    class ViewHolder {

        TextView tv_material_consumption_itmenamea;

    }

}

/*
 * Binds each spare part of one category to an item_spare_parts_stock row showing its name and
 * stock count.
 */
package com.dravodor.BroadBandEast.Engineer.adapter.leftcolumn;

import android.content.Context;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.bean.SparePartsListItmeBean;
import com.dravodor.BroadBandEast.Engineer.map.PublicListViewAdapter;
import com.dravodor.BroadBandEast.Engineer.map.ViewHolder;

import java.util.List;

/**
 * 一个分类下的备品备件：名称和库存量。
 */
public class SparePartsItemAdapter extends PublicListViewAdapter<SparePartsListItmeBean> {

    public SparePartsItemAdapter(Context context, List<SparePartsListItmeBean> list) {
        super(context, list, R.layout.item_spare_parts_stock);
    }

    @Override
    public void setItemView(ViewHolder holder, SparePartsListItmeBean bean) {
        ((TextView) holder.getView(R.id.tv_stock_name)).setText(bean.getName());
        ((TextView) holder.getView(R.id.tv_stock_count)).setText("x" + bean.getCount());
    }
}

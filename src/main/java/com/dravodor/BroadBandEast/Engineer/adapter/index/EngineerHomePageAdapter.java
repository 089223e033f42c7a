/*
 * Binds each evaluation bean to an item_evaluation row showing the customer name, the star rating,
 * the formatted time and the comment. PublicListViewAdapter is given the list and the layout, and
 * setItemView fills one row through its holder.
 */
package com.dravodor.BroadBandEast.Engineer.adapter.index;

import android.content.Context;
import android.widget.RatingBar;
import android.widget.TextView;

import com.smile.applibrary.utils.DateUtils;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.bean.EngineerHomePageListBean;
import com.dravodor.BroadBandEast.Engineer.map.PublicListViewAdapter;
import com.dravodor.BroadBandEast.Engineer.map.ViewHolder;

import java.util.List;

/**
 * 详细评价列表：评价人、星级、时间和评价内容。
 */
public class EngineerHomePageAdapter extends PublicListViewAdapter<EngineerHomePageListBean> {

    public EngineerHomePageAdapter(Context context, List<EngineerHomePageListBean> list) {
        super(context, list, R.layout.item_evaluation);
    }

    /**
     * getStar is a float, so a fractional rating reaches the RatingBar as it is; the Long
     * createDate is turned into text by DateUtils.parserDateToString.
     */
    @Override
    public void setItemView(ViewHolder holder, EngineerHomePageListBean bean) {
        ((TextView) holder.getView(R.id.tv_evaluation_name)).setText(bean.getCustomerName());
        ((RatingBar) holder.getView(R.id.rb_evaluation_star)).setRating(bean.getStar());
        ((TextView) holder.getView(R.id.tv_evaluation_time)).setText(DateUtils.parserDateToString(bean.getCreateDate()));
        ((TextView) holder.getView(R.id.tv_evaluation_comment)).setText(bean.getComment());
    }
}

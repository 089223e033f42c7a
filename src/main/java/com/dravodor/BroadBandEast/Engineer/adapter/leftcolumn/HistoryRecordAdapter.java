/*
 * Binds each past order to an item_history_record row showing the order number, company, service
 * address, appointment time and the two prices.
 */
package com.dravodor.BroadBandEast.Engineer.adapter.leftcolumn;

import android.content.Context;
import android.widget.TextView;

import com.smile.applibrary.utils.DateUtils;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.bean.HistoryRecordBean;
import com.dravodor.BroadBandEast.Engineer.map.PublicListViewAdapter;
import com.dravodor.BroadBandEast.Engineer.map.ViewHolder;

import java.util.List;

/**
 * 历史订单：订单编号、公司、服务地址、预约时间和费用。
 */
public class HistoryRecordAdapter extends PublicListViewAdapter<HistoryRecordBean> {

    public HistoryRecordAdapter(Context context, List<HistoryRecordBean> list) {
        super(context, list, R.layout.item_history_record);
    }

    @Override
    public void setItemView(ViewHolder holder, HistoryRecordBean bean) {
        ((TextView) holder.getView(R.id.tv_history_orderno)).setText("订单编号：" + bean.getOrderno());
        ((TextView) holder.getView(R.id.tv_history_company)).setText(bean.getCompanyName());
        ((TextView) holder.getView(R.id.tv_history_address)).setText(bean.getServiceAddress());
        ((TextView) holder.getView(R.id.tv_history_time)).setText(DateUtils.parserDateToString(bean.getAppointDate()));
        ((TextView) holder.getView(R.id.tv_history_price)).setText("服务费￥" + bean.getBasePrice() + "  配件￥" + bean.getToolPrice());
    }
}

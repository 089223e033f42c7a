/*
 * Binds each income or expense record to an item_account_record row showing its title, its
 * formatted time and a signed amount.
 */
package com.dravodor.BroadBandEast.Engineer.adapter.leftcolumn;

import android.content.Context;
import android.widget.TextView;

import com.smile.applibrary.utils.DateUtils;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.bean.IncomeExpenditureRecordsBean;
import com.dravodor.BroadBandEast.Engineer.map.PublicListViewAdapter;
import com.dravodor.BroadBandEast.Engineer.map.ViewHolder;

import java.util.List;

/**
 * 收支记录：名目、时间，收入记 +、支出记 - 的金额。
 */
public class AccountManagAdapter extends PublicListViewAdapter<IncomeExpenditureRecordsBean> {

    public AccountManagAdapter(Context context, List<IncomeExpenditureRecordsBean> list) {
        super(context, list, R.layout.item_account_record);
    }

    @Override
    public void setItemView(ViewHolder holder, IncomeExpenditureRecordsBean bean) {
        ((TextView) holder.getView(R.id.tv_record_title)).setText(bean.getTitle());
        ((TextView) holder.getView(R.id.tv_record_time)).setText(DateUtils.parserDateToString(bean.getCreateDate()));
        ((TextView) holder.getView(R.id.tv_record_amount)).setText((bean.getType() == 0 ? "+" : "-") + bean.getAmount());
    }
}

/*
 * Compound LinearLayout that lists consumed parts with a cost for each line and an overall total.
 * Every constructor stores the context and calls init. init inflates layout_user_device into this
 * view and binds the row container and total label, and setConsumables relies on both being bound.
 * Each call to setConsumables replaces all earlier rows and recomputes the total from scratch.
 */
package com.dravodor.BroadBandEast.Engineer.view.mainview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.bean.OrderPartEntity;

import java.util.ArrayList;

public class UseDeviceView extends LinearLayout {
    private Context mContext;

    private TextView mTvTotal;

    private LinearLayout mLayoutContent;

    public UseDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public UseDeviceView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public UseDeviceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * Clearing first makes repeated calls replace rather than append; an empty list leaves no rows
     * and shows a total of 0.0.
     */
    public void setConsumables(ArrayList<OrderPartEntity> mList) {
        if (mLayoutContent.getChildCount() > 0) {
            mLayoutContent.removeAllViews();
        }
        float total = 0;
        for (int i = 0; i < mList.size(); i++) {
            View mView = View.inflate(mContext, R.layout.item_consumables,
                    null);
            TextView mTvName = (TextView) mView.findViewById(R.id.tv_name);
            TextView mTvNum = (TextView) mView.findViewById(R.id.tv_num);
            TextView mTvPrice = (TextView) mView.findViewById(R.id.tv_price);
            TextView mTvToatl = (TextView) mView.findViewById(R.id.tv_total);

            mTvName.setText(mList.get(i).getName());
            mTvNum.setText(String.valueOf(mList.get(i).getCount()));
            mTvPrice.setText(String.valueOf(mList.get(i).getAmount()) + "元/"
                    + mList.get(i).getUnit());

            // Line cost is count times the integer unit amount, e.g. 3 units at 25 shows 75元. The
            // same product is added to the running total.
            int amount = mList.get(i).getAmount();
            mTvToatl.setText(String.valueOf(mList.get(i).getCount() * amount)
                    + "元");
            mLayoutContent.addView(mView);

            total += mList.get(i).getCount() * amount;

        }
        // Cuts the total to two decimals by truncation, not rounding: 12.349 becomes 1234, then
        // 12.34. The float is printed as is, so a total of 75 shows as 75.0.
        int intTotal = (int) (total * 100);
        total = (float) intTotal / 100;
        mTvTotal.setText("总金额:" + total + "元");
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_user_device, this);

        mLayoutContent = (LinearLayout) findViewById(R.id.layout_content);

        mTvTotal = (TextView) findViewById(R.id.tv_total);

    }

}

/*
 * Flattens a list of material categories into one row per tool, lets the engineer raise or lower
 * each tool's count, and keeps the shared totalPrice in step. getCount, getItem and category all
 * walk the categories in order and subtract each tool list's size from the position until it falls
 * inside one, treating a null tool list as empty. Each click changes the bean, updates the total,
 * redraws the list and reports the stock id to the MaterialConsumptionItme screen, which also
 * plays the ball animation.
 */
package com.dravodor.BroadBandEast.Engineer.adapter.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.index.MaterialConsumptionItme;
import com.dravodor.BroadBandEast.Engineer.adapter.GoodsAdapter;
import com.dravodor.BroadBandEast.Engineer.bean.MaterialConsumptionBean;
import com.dravodor.BroadBandEast.Engineer.bean.MaterialConsumptionListBean;

import java.util.List;

/**
 * 物料消耗列表：每个分类的物料依次排成一行一个，分类名在它的第一行上，加减按钮改物料的数量和 totalPrice。
 */
public class MaterialConsumptionItmeAdapter extends GoodsAdapter {
    private Context mContext;
    private List<MaterialConsumptionBean> mList;
    /**
     * The screen that receives the added and removed stock ids and animates the ball.
     */
    private MaterialConsumptionItme mActivity;

    public MaterialConsumptionItmeAdapter(Context context, List<MaterialConsumptionBean> list, MaterialConsumptionItme activity) {
        this.mContext = context;
        this.mList = list;
        this.mActivity = activity;
        // Resets the shared total for every new adapter, so the total is built only from clicks
        // made after this point.
        totalPrice = 0;
    }

    @Override
    public int getCount() {
        // Sum of the tool list sizes; for example, categories with 2 tools, a null list and 3
        // tools give 5 rows.
        int count = 0;
        for (MaterialConsumptionBean bean : mList) {
            count += bean.getToolList() == null ? 0 : bean.getToolList().size();
        }
        return count;
    }

    @Override
    public MaterialConsumptionListBean getItem(int position) {
        for (MaterialConsumptionBean bean : mList) {
            int size = bean.getToolList() == null ? 0 : bean.getToolList().size();
            // With sizes 2 and 3 and position 3, the first list does not hold it, so position
            // becomes 1 and item 1 of the second list is returned. Any position past the end
            // returns null.
            if (position < size) {
                return bean.getToolList().get(position);
            }
            position -= size;
        }
        return null;
    }

    /**
     * 第 position 行所在的分类
     */
    private MaterialConsumptionBean category(int position) {
        // Subtracts first and then tests for a negative value: with sizes 2 and 3, position 1
        // drops to -1 inside the first category, while position 2 drops to 0 there and then to -3
        // in the second.
        for (MaterialConsumptionBean bean : mList) {
            position -= bean.getToolList() == null ? 0 : bean.getToolList().size();
            if (position < 0) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; the title, its visibility, the name, price and count,
        // and both listeners are all set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_material_consumption, parent, false);
        }
        final MaterialConsumptionListBean tool = getItem(position);
        // 分类名只在这个分类的第一行显示
        TextView title = (TextView) convertView.findViewById(R.id.tv_material_title);
        title.setText(category(position).getCatname());
        // Compares category objects by reference; the title shows on the first row and wherever
        // the row above belongs to a different category.
        title.setVisibility(position == 0 || category(position - 1) != category(position) ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_material_name)).setText(tool.getName());
        ((TextView) convertView.findViewById(R.id.tv_material_price)).setText("￥" + tool.getPrice() + "/" + tool.getUnit());
        ((TextView) convertView.findViewById(R.id.tv_material_count)).setText("" + tool.getCount());
        // Fresh listeners are attached on every bind, so a click always acts on the tool at the
        // row's current position.
        convertView.findViewById(R.id.tv_material_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(v, tool, 1);
            }
        });
        convertView.findViewById(R.id.tv_material_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count never goes below 0; a minus click at 0 does nothing, not even the
                // animation.
                if (tool.getCount() > 0) {
                    change(v, tool, -1);
                }
            }
        });
        return convertView;
    }

    /**
     * Counts one unit up or down, keeps totalPrice in cents, and lets a ball fly from the button to
     * the total, which the screen refreshes when the ball lands.
     */
    private void change(View v, MaterialConsumptionListBean tool, int step) {
        tool.setCount(tool.getCount() + step);
        // Rounded to two decimals after each step so that float error does not build up: 0.1 plus
        // 0.2 gives 0.30000000000000004, which times 100 rounds to 30, so the total becomes 0.3.
        totalPrice = Math.round((totalPrice + step * tool.getPrice()) * 100) / 100.0;
        // Redraws the rows so that the new count appears.
        notifyDataSetChanged();
        if (step > 0) {
            mActivity.addItem(tool.getToolstockId());
        } else {
            mActivity.rovmeItem(tool.getToolstockId());
        }
        // Window coordinates of the clicked button, used as the start point of the animation.
        int[] startLocation = new int[2];
        v.getLocationInWindow(startLocation);
        // A new ImageView is made for each click and handed to setAnim with the start point.
        ImageView ball = new ImageView(mContext);
        ball.setImageResource(R.mipmap.ic_launcher);
        mActivity.setAnim(ball, startLocation);
    }
}

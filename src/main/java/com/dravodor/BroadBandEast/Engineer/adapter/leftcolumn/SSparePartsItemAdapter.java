/*
 * Backs an expandable list of spare-part categories: each group row shows a category name, and
 * each child row shows one part with name, unit cost price, remaining stock, picture and a chosen
 * amount with plus and minus buttons. getChildView binds a row, then calls removeCount and
 * addCount to attach click handlers for that row's position. Clicks move units between stock
 * (getCount) and the chosen amount (getDeFaultCount) on the shared beans and adjust the static
 * totalPrice. Each click plays an animation from the tapped button through the host activity and
 * passes the part id to it. The context must be that SupplementarySpareParts activity, because the
 * handlers cast it.
 */
package com.dravodor.BroadBandEast.Engineer.adapter.leftcolumn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.leftcolumn.SupplementarySpareParts;
import com.dravodor.BroadBandEast.Engineer.bean.SupplementarySparePartsBean;
import com.dravodor.BroadBandEast.Engineer.bean.SupplementarySparePartsItemBean;

import java.util.List;

public class SSparePartsItemAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<SupplementarySparePartsBean> mEquipmentList;
    private SupplementarySpareParts supplementarySpareParts;
    /**
     * Static, so it is shared by every instance and readable from other classes. It holds the cost
     * prices of units added minus units removed. The constructor resets it, so creating a new
     * adapter clears the running total.
     */
    public static double totalPrice = 0;
    public static int price = 0;
    /**
     * Static; the only assignment in this code sets it to zero, in the minus handler.
     */
    public static int countAll;

    /**
     * The list is kept by reference, so button clicks change the caller's beans directly.
     */
    public SSparePartsItemAdapter(Context context, List<SupplementarySparePartsBean> mEquipmentList, SupplementarySpareParts supplementarySpareParts) { //传mEquipmentList
        this.mContext = context;
        this.mEquipmentList = mEquipmentList;
        this.supplementarySpareParts = supplementarySpareParts;
        totalPrice = 0;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getGroupCount() {
        return (mEquipmentList == null) ? 0 : mEquipmentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null reports zero children.
        return (mEquipmentList.get(groupPosition).getList() == null) ? 0 : mEquipmentList.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // A fresh view is inflated on every call and convertView is ignored, so group rows are
        // never reused.
        View view = mInflater.inflate(R.layout.spareparts_list, null);
        TextView tv_sp_itmename = (TextView) view.findViewById(R.id.tv_sp_itmename);
        TextView tv_sp_surplus = (TextView) view.findViewById(R.id.tv_sp_surplus);
        // The surplus label is visible only on the first group and is set GONE on every other
        // group.
        if (groupPosition == 0) {
            tv_sp_surplus.setVisibility(View.VISIBLE);
        } else {
            tv_sp_surplus.setVisibility(View.GONE);
        }
        tv_sp_itmename.setText(mEquipmentList.get(groupPosition).getCatname());
        return view;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder viewholder = null;

        // The holder looks up the child views once per inflated view; recycled views take it back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.material_itme, null);
            viewholder = new ViewHolder();
            view = convertView;
            viewholder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewholder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewholder.tv_total = (TextView) convertView.findViewById(R.id.tv_total);
            viewholder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            viewholder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
            viewholder.iv_remove = (ImageView) convertView.findViewById(R.id.iv_remove);
            viewholder.et_acount = (EditText) convertView.findViewById(R.id.et_count);
            convertView.setTag(viewholder);
        } else {
            view = convertView;
            viewholder = (ViewHolder) view.getTag();
        }
        // A null part name falls back to a fixed placeholder label rather than leaving stale text
        // from a recycled row.
        if (mEquipmentList.get(groupPosition).getList().get(childPosition).getName() != null) {
            viewholder.tv_name.setText(mEquipmentList.get(groupPosition).getList().get(childPosition).getName());
        } else {
            viewholder.tv_name.setText("未知");
        }

        int count = mEquipmentList.get(groupPosition).getList().get(childPosition).getCount();
        viewholder.tv_price.setText("￥" + mEquipmentList.get(groupPosition).getList().get(childPosition).getCostprice()+ "/个");
        // tv_total shows remaining stock, while et_acount below shows the amount already chosen.
        viewholder.tv_total.setText("" + mEquipmentList.get(groupPosition).getList().get(childPosition).getCount());
        ImageLoader.getInstance().displayImage(mEquipmentList.get(groupPosition).getList().get(childPosition).getPicture(), viewholder.iv_pic);

        viewholder.et_acount.setText("" + mEquipmentList.get(groupPosition).getList().get(childPosition).getDeFaultCount());

        int itmeCount = mEquipmentList.get(groupPosition).getList().get(childPosition).getCount();
        // Handlers are reattached on every bind because they capture groupPosition and
        // childPosition. A recycled view with old listeners would change another part's bean.
        // addCount also resets the visibility of the amount field and the minus button, so a
        // reused row matches its new bean.
        removeCount(viewholder, groupPosition, childPosition);
        addCount(viewholder, groupPosition, childPosition);

        return view;

    }


    /**
     * Plus button. It moves one unit from stock to the chosen amount, but only while stock
     * remains. For example, chosen 1 and stock 4 becomes chosen 2 and stock 3, and one cost price
     * is added to totalPrice.
     */
    public void addCount(final ViewHolder viewholder, final int groupPosition, final int childPosition) {
        viewholder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int itmeCount = mEquipmentList.get(groupPosition).getList().get(childPosition).getDeFaultCount(); //购物车数量

                int count = mEquipmentList.get(groupPosition).getList().get(childPosition).getCount();//库存量
                int totalCount = mEquipmentList.get(groupPosition).getList().get(childPosition).getCount();

                // The guard reads current stock. At stock 0 only a toast appears, and counts and
                // totalPrice stay as they were.
                if (0 < mEquipmentList.get(groupPosition).getList().get(childPosition).getCount()) {

                    itmeCount = itmeCount + 1;
                    totalCount = totalCount - 1;
                    mEquipmentList.get(groupPosition).getList().get(childPosition).setDeFaultCount(itmeCount);
                    mEquipmentList.get(groupPosition).getList().get(childPosition).setCount(totalCount);
                    viewholder.tv_total.setText("" + mEquipmentList.get(groupPosition).getList().get(childPosition).getCount());
                    viewholder.et_acount.setText("" + mEquipmentList.get(groupPosition).getList().get(childPosition).getDeFaultCount());
                    mEquipmentList.get(groupPosition).getList().get(childPosition).setDeFaultCount(itmeCount);

                    viewholder.et_acount.setVisibility(View.VISIBLE);
                    viewholder.iv_remove.setVisibility(View.VISIBLE);

                    viewholder.et_acount.setText("" + mEquipmentList.get(groupPosition).getList().get(childPosition).getDeFaultCount());

                    // One unit's cost price is added per click. For example, two clicks on a part
                    // costing 15 raise totalPrice by 30.
                    totalPrice = totalPrice + mEquipmentList.get(groupPosition).getList().get(childPosition).getCostprice();
                    int[] startLocation = new int[2];// 用于存储右侧**按钮在屏幕所在位置的px

                    // getLocationInWindow fills the array with the tapped button's x and y in the
                    // window. setAnim then moves a new ImageView starting from that point.
                    v.getLocationInWindow(startLocation);
                    ImageView ball = new ImageView(mContext);
                    ball.setImageResource(R.mipmap.ic_launcher);// 这里设置View，一般是一个小圆点

                    ((SupplementarySpareParts) mContext).setAnim(ball, startLocation);// 开始执行动画

                    // The activity is told of each unit added by the part id, one call per click.
                    supplementarySpareParts.addItem(mEquipmentList.get(groupPosition).getList().get(childPosition).getId());


                } else {
                    Toast.makeText(mContext, "没有那么多的库存量哦", Toast.LENGTH_LONG).show();
                }


            }


        });
        // With nothing chosen, the amount field and minus button are INVISIBLE, which keeps their
        // layout space; otherwise both are shown.
        if (!(mEquipmentList.get(groupPosition).getList().get(childPosition).getDeFaultCount() > 0)) {
            viewholder.et_acount.setVisibility(View.INVISIBLE);
            viewholder.iv_remove.setVisibility(View.INVISIBLE);
        } else {
            viewholder.et_acount.setVisibility(View.VISIBLE);
            viewholder.iv_remove.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Minus button handler. With a chosen amount above 1, one unit goes back to stock: chosen 3
     * and stock 2 become chosen 2 and stock 3, and one cost price leaves totalPrice. At exactly 1
     * the same step reaches 0, and the amount field and minus button are set GONE. Both cases
     * animate from the button and call rovmeItem with the part id.
     */
    public void removeCount(final ViewHolder viewholder, final int groupPosition, final int childPosition) {
        viewholder.iv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int itmeCount = mEquipmentList.get(groupPosition).getList().get(childPosition).getDeFaultCount();
                int count = mEquipmentList.get(groupPosition).getList().get(childPosition).getCount();
                /**
                 减号点击
                 **/

                if (itmeCount > 1) {
                    itmeCount--;
                    count++;

                    // Both bean counts are written before the texts are refreshed, so the views
                    // show the stored values.
                    mEquipmentList.get(groupPosition).getList().get(childPosition).setDeFaultCount(itmeCount);
                    mEquipmentList.get(groupPosition).getList().get(childPosition).setCount(count);
                    viewholder.tv_total.setText("" + mEquipmentList.get(groupPosition).getList().get(childPosition).getCount());
                    viewholder.et_acount.setText("" + mEquipmentList.get(groupPosition).getList().get(childPosition).getDeFaultCount());
                    totalPrice = totalPrice - mEquipmentList.get(groupPosition).getList().get(childPosition).getCostprice();

                    int[] startLocation = new int[2];// 用于存储右侧**按钮在屏幕所在位置的px
                    v.getLocationInWindow(startLocation);
                    ImageView ball = new ImageView(mContext);

                    ((SupplementarySpareParts) mContext).setAnim(ball, startLocation);// 开始执行动画

                    supplementarySpareParts.rovmeItem(mEquipmentList.get(groupPosition).getList().get(childPosition).getId());

                } else if (itmeCount == 1) {
                    viewholder.et_acount.setVisibility(View.GONE);
                    viewholder.iv_remove.setVisibility(View.GONE);
                    itmeCount--;
                    count++;
                    mEquipmentList.get(groupPosition).getList().get(childPosition).setDeFaultCount(itmeCount);
                    mEquipmentList.get(groupPosition).getList().get(childPosition).setCount(count);
                    viewholder.tv_total.setText("" + mEquipmentList.get(groupPosition).getList().get(childPosition).getCount());
                    viewholder.et_acount.setText("" + mEquipmentList.get(groupPosition).getList().get(childPosition).getDeFaultCount());
                    totalPrice = totalPrice - mEquipmentList.get(groupPosition).getList().get(childPosition).getCostprice();

                    int[] startLocation = new int[2];// 用于存储右侧**按钮在屏幕所在位置的px
                    v.getLocationInWindow(startLocation);
                    ImageView ball = new ImageView(mContext);

                    ((SupplementarySpareParts) mContext).setAnim(ball, startLocation);// 开始执行动画

                    supplementarySpareParts.rovmeItem(mEquipmentList.get(groupPosition).getList().get(childPosition).getId());

                } else {
                    if (childPosition == 0) {
                        totalPrice = 0;
                        countAll = 0;

                    } else {
                        mEquipmentList.get(groupPosition).getList().get(childPosition).setDeFaultCount(itmeCount);
                        totalPrice = totalPrice - mEquipmentList.get(groupPosition).getList().get(childPosition).getCostprice();
                        viewholder.iv_remove.setVisibility(View.VISIBLE);
                        viewholder.et_acount.setVisibility(View.VISIBLE);
                        int[] startLocation = new int[2];// 用于存储右侧**按钮在屏幕所在位置的px
                        v.getLocationInWindow(startLocation);

                        ImageView ball = new ImageView(mContext);
                        ball.setImageResource(R.mipmap.ic_launcher);// 这里设置View，一般是一个小圆点

                        ((SupplementarySpareParts) mContext).setAnim(ball, startLocation);// 开始执行动画
                    }

                }

            }
        });


    }


    /**
     * Child rows are not selectable; only the plus and minus buttons react to taps.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Inner class holding one child row's views, stored in the row's tag for reuse.
     */
    class ViewHolder {
        TextView tv_name;
        TextView tv_price;
        TextView tv_total;

        ImageView iv_pic;
        ImageView iv_add;
        ImageView iv_remove;

        EditText et_acount;

    }


}

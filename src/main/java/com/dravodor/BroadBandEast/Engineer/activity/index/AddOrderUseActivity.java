/*
 * Lets the engineer record how many of their own parts were consumed on the current order, then
 * submits those counts. onCreate builds the list, then asks the network for the engineer's parts
 * under request code 14. When that reply arrives, counts from the optional KEY_EDIT_USE extra are
 * copied in, and the list and total are redrawn. The plus and minus buttons change each entry's
 * selectedNum within 0..remainCount and recompute the total. Submit sends the non-zero counts as
 * JSON, with the order id taken from IndexActivity.mOrderEntity, under code 15. A success for code
 * 15 closes the screen.
 */
package com.dravodor.BroadBandEast.Engineer.activity.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.bean.OrderPartEntity;
import com.dravodor.BroadBandEast.Engineer.bean.PartsEntity;
import com.dravodor.BroadBandEast.Engineer.bean.SubmitPartEntity;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;
import com.dravodor.BroadBandEast.Engineer.map.PublicListViewAdapter;
import com.dravodor.BroadBandEast.Engineer.map.ViewHolder;
import com.dravodor.BroadBandEast.Engineer.network.BaseNetWork;
import com.dravodor.BroadBandEast.Engineer.network.NewNetWork;
import com.dravodor.BroadBandEast.Engineer.util.ImageLoaderUtils;
import com.dravodor.BroadBandEast.Engineer.util.Utils;

import java.util.ArrayList;

public class AddOrderUseActivity extends FragmentActivity implements View.OnClickListener,BaseNetWork.NetWorkCallBack{
    /**
     * Extra key for a serialized ArrayList of OrderPartEntity whose counts prefill the selection
     * when an existing usage is edited.
     */
    public static final String KEY_EDIT_USE = "edit_use_parts";
    private ImageView mIvBack;
    private TextView mTvSubmit,mTvTotal;
    private PublicListViewAdapter<PartsEntity> mAdapter;
    /**
     * Shared by the adapter, calculateTotal and submit; each entry's selectedNum is the only
     * record of what the user picked.
     */
    private ArrayList<PartsEntity> mList=new ArrayList<>();
    private ListView mListView;

    private Context mContext;
    /**
     * Stays null unless the extra is present; it is applied only once the parts list has loaded.
     */
    private ArrayList<OrderPartEntity> mEditList;

    /**
     * Copies the extras of the given intent, if any, into a new intent aimed at this screen.
     */
    public static void Start(Context context, Intent extra) {
        Intent intent = new Intent(context, AddOrderUseActivity.class);
        if (extra != null) {
            intent.putExtras(extra);
        }
        context.startActivity(intent);
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        SysApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_add_order_use);
        // Views and the adapter must exist before setlistener attaches to them and before the
        // parts reply tries to fill the list.
        initviews();
        setlistener();
        getEngineerParts();
    }

    private void initviews() {
        if (getIntent().hasExtra(KEY_EDIT_USE)){
            mEditList= (ArrayList<OrderPartEntity>) getIntent().getExtras().getSerializable(KEY_EDIT_USE);
        }
        mListView= (ListView) findViewById(R.id.lv_use);
        mTvSubmit=(TextView)findViewById(R.id.tv_submit);
        mTvTotal=(TextView) findViewById(R.id.tv_total_money);
        mIvBack=(ImageView)findViewById(R.id.iv_back);
        // Rows are recycled, so every bind rewrites text, header visibility and click listeners
        // from the entity it is given.
        mAdapter=new PublicListViewAdapter<PartsEntity>(mContext,mList,R.layout.item_use_parts) {
            @Override
            public void setItemView(ViewHolder mViewHolder, final PartsEntity entity) {
                ImageView icon= mViewHolder.getView(R.id.iv_item_picture);
                TextView name= mViewHolder.getView(R.id.tv_item_name);
                TextView price= mViewHolder.getView(R.id.tv_item_price);
                TextView num= mViewHolder.getView(R.id.tv_item_num);
                ImageView add= mViewHolder.getView(R.id.iv_item_add);
                ImageView sub= mViewHolder.getView(R.id.iv_item_sub);
                TextView title= mViewHolder.getView(R.id.tv_item_title);

                ImageLoader.getInstance().displayImage(entity.getBanner(), icon, ImageLoaderUtils.getPictureOptions());
                name.setText(TextUtils.isEmpty(entity.getName())?"无":entity.getName());
                price.setText("￥"+entity.getPrice()+"/"+entity.getUnit());
                num.setText(""+entity.getSelectedNum());

                // A category header shows only on the first row of its category; with catnames A,
                // A, B, headers appear on rows 0 and 2.
                if (getPositionForSection(entity.getCatname()) == mViewHolder.getPositon()) {
                    title.setText(entity.getCatname());
                    title.setVisibility(View.VISIBLE);
                } else {
                    title.setVisibility(View.GONE);
                }
                // A new listener is set on each bind so a recycled row acts on its current entity,
                // not a previous one.
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addPart(entity);
                    }
                });
                sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        subPart(entity);
                    }
                });
            }


        };
        mListView.setAdapter(mAdapter);
    }

    private void addPart(PartsEntity entity) {
        // Selection is capped at the remaining stock; with remainCount 3 and 3 selected, a further
        // tap does nothing.
        if (entity.getSelectedNum()<entity.getRemainCount()) {
            entity.setSelectedNum(entity.getSelectedNum()+ 1);
            mAdapter.notifyDataSetChanged();
            calculateTotal();
        }
    }

    private void subPart(PartsEntity entity) {
        // Counts never go below zero, so a tap at 0 is ignored.
        if (entity.getSelectedNum()>0){
            entity.setSelectedNum(entity.getSelectedNum()-1);
            mAdapter.notifyDataSetChanged();
            calculateTotal();
        }
    }

    /**
     * Sums price times selected count, then rounds to two decimals, so a float sum such as
     * 12.339999 shows as 12.34. Float text drops trailing zeros, so 12.30 shows as 12.3.
     */
    private void calculateTotal() {
        float total=0;
        for (PartsEntity entity:mList){
            total+=entity.getPrice()*entity.getSelectedNum();
        }
        int money = Math.round(total * 100);
        float mTotalMoney = money / 100f;
        mTvTotal.setText("共"+mTotalMoney+"元");
    }
    /**
     * Linear scan returning the first index whose catname equals the title, or -1 when none does;
     * it runs once per bound row.
     */
    private int getPositionForSection(String title) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getCatname().equals(title)) {
                return i;
            }
        }

        return -1;
    }
    private void getEngineerParts() {
        // The dialog is closed in both onNetWorkSuccess and onNetWorkFail.
        Utils.showProgressDialog(mContext);
        new NewNetWork(mContext,this).getEngineerParts(14);
    }

    private void setlistener() {
        mTvSubmit.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v==mIvBack){
            finish();
        }else if (v==mTvSubmit){
            submit();
        }
    }

    /**
     * Only entries with a positive count are sent; toolstockId is parsed as an int, so a
     * non-numeric id throws NumberFormatException.
     */
    private void submit() {
        ArrayList<SubmitPartEntity> list=new ArrayList<>();
        for (PartsEntity entity:mList){
            if (entity.getSelectedNum()>0){
                SubmitPartEntity mSubmitPartEntity=new SubmitPartEntity();
                mSubmitPartEntity.setToolstockId(Integer.parseInt(entity.getToolstockId()));
                mSubmitPartEntity.setCount(entity.getSelectedNum());
                list.add(mSubmitPartEntity);
            }
        }
        // Nothing is sent when no part is selected; a toast asks for a selection instead.
        if (list.size()==0){
            Toast.makeText(mContext,"请选择物料消耗",Toast.LENGTH_SHORT).show();
        }else {
            Utils.showProgressDialog(mContext);
            new NewNetWork(mContext,this).submitOrderUse(15, IndexActivity.mOrderEntity.getOrderid(), JSON.toJSONString(list));
        }
    }

    @Override
    public void onNetWorkSuccess(int requestCode, Object... obj) {
        Utils.closeProgressDialog();
        switch (requestCode){
            case 14:
                // obj[0] is expected to be an ArrayList of PartsEntity; an empty reply leaves the
                // list and total untouched.
                ArrayList<PartsEntity> List= (ArrayList<PartsEntity>) obj[0];
                if (List.size() > 0) {
                    mList.addAll(List);
                    // Counts are prefilled before the redraw so the first visible state already
                    // shows the edited counts and their total.
                    updataEditNum();
                    mAdapter.notifyDataSetChanged();
                    calculateTotal();
                }
                break;
            case 15:
                finish();
                break;
        }

    }

    /**
     * Matches order lines to parts by equal toolstock id strings; if two order lines share an id,
     * the later one's count wins.
     */
    private void updataEditNum() {
        if (mEditList!=null){
            for (OrderPartEntity order:mEditList){
                for (PartsEntity part:mList){
                    if (order.getToolStockId().equals(part.getToolstockId())){
                        part.setSelectedNum(order.getCount());
                    }
                }
            }
        }
    }

    @Override
    public void onNetWorkFail(int requestCode, String ErrorMessage, Object... obj) {
        Utils.closeProgressDialog();
        switch (requestCode){
            case 14:
                Toast.makeText(mContext, ErrorMessage, Toast.LENGTH_SHORT).show();
                break;
            case 15:
                Toast.makeText(mContext, ErrorMessage, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}

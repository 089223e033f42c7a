/*
 * Shows the engineer's spare-parts stock and guides them through applying for parts, waiting for
 * delivery and confirming receipt. onCreate reads the status stored through LoginUtils to set the
 * first screen and the isFrist flag. Each onResume fetches the parts list (request 14) only while
 * isFrist is false. The success callback fills the shared list and switches the audit, logistics
 * and add views by the status the server returns. Confirming receipt sends request 17, and its
 * success may move the stored status forward and fetch the list again.
 */
package com.dravodor.BroadBandEast.Engineer.activity.index;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.smile.applibrary.utils.Logger;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.leftcolumn.LogisticsInformation;
import com.dravodor.BroadBandEast.Engineer.bean.PartsEntity;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;
import com.dravodor.BroadBandEast.Engineer.map.PublicListViewAdapter;
import com.dravodor.BroadBandEast.Engineer.map.ViewHolder;
import com.dravodor.BroadBandEast.Engineer.network.BaseNetWork;
import com.dravodor.BroadBandEast.Engineer.network.NewNetWork;
import com.dravodor.BroadBandEast.Engineer.util.ImageLoaderUtils;
import com.dravodor.BroadBandEast.Engineer.util.LoginUtils;
import com.dravodor.BroadBandEast.Engineer.util.Utils;

import java.util.ArrayList;

/**
 * 备件列表 可申请
 */
public class PartsListActivity extends FragmentActivity implements View.OnClickListener, BaseNetWork.NetWorkCallBack {

    private Context mContext;
    private LinearLayout mLlAudit;
    private TextView mTvTitleHint;
    private TextView mTvContentHint;
    private ListView mListView;

    private PublicListViewAdapter<PartsEntity> mAdapter;

    /**
     * This is the adapter's backing list, so it is changed in place and then the adapter is
     * notified; replacing the reference would leave the adapter showing the old list.
     */
    private ArrayList<PartsEntity> mList = new ArrayList<>();
    private TextView mTvAdd;
    private ImageView mIvBack;
    private TextView mTvEmpty;
    private ImageView mIvEmpty;
    /**
     * When true, onResume skips fetching the list, and confirming receipt uses ConfirmReceiptOrder
     * instead of ConfirmReceiptList; it is set in initviews and cleared after a successful
     * receipt.
     */
    private boolean isFrist = false;
    private TextView mTvConfirm;
    private LinearLayout mLllogistics;
    private TextView mTvLogistics;

    /**
     * Passing null starts the screen with no extras; otherwise the extras of the given intent are
     * copied onto a new explicit intent.
     */
    public static void Start(Context context, Intent extras) {
        Intent starter = new Intent(context, PartsListActivity.class);
        if (extras != null) {
            starter.putExtras(extras);
        }
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        SysApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_parts_list);
        initviews();
        setlistener();
    }

    private void initviews() {
        mLlAudit = (LinearLayout) findViewById(R.id.ll_audit);
        mLllogistics = (LinearLayout) findViewById(R.id.lv_logistics);
        mTvTitleHint = (TextView) findViewById(R.id.tv_title_hint);
        mTvContentHint = (TextView) findViewById(R.id.tv_content_hint);

        mTvConfirm = (TextView) findViewById(R.id.tv_Confirm);
        mTvLogistics = (TextView) findViewById(R.id.tv_logistics);

        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mIvEmpty = (ImageView) findViewById(R.id.iv_empty);

        mListView = (ListView) findViewById(R.id.lv_use);
        mTvAdd = (TextView) findViewById(R.id.tv_add);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        // The add button stays hidden until a list response reports status 0, 4 or 5.
        mTvAdd.setVisibility(View.GONE);
        mAdapter = new PublicListViewAdapter<PartsEntity>(mContext, mList, R.layout.item_use_parts) {
            @Override
            public void setItemView(ViewHolder mViewHolder, PartsEntity entity) {
                ImageView img = mViewHolder.getView(R.id.iv_item_picture);
                TextView name = mViewHolder.getView(R.id.tv_item_name);
                TextView price = mViewHolder.getView(R.id.tv_item_price);
                TextView num = mViewHolder.getView(R.id.tv_item_num);
                // Rows here are read-only, so the quantity buttons are hidden; INVISIBLE keeps
                // their space in the row.
                mViewHolder.getView(R.id.iv_item_add).setVisibility(View.INVISIBLE);
                mViewHolder.getView(R.id.iv_item_sub).setVisibility(View.INVISIBLE);
                TextView title = mViewHolder.getView(R.id.tv_item_title);
                ImageLoader.getInstance().displayImage(entity.getBanner(), img, ImageLoaderUtils.getPictureOptions());
                // A missing or empty name shows a placeholder, and the price shows per unit, e.g.
                // price 12.5 with unit "box" gives "￥12.5/box".
                name.setText(TextUtils.isEmpty(entity.getName()) ? "无" : entity.getName());
                price.setText("￥" + entity.getPrice() + "/" + entity.getUnit());
                num.setText(entity.getRemainCount() + entity.getUnit());

                // A category header is drawn only on the first row of its category; for categories
                // [A, A, B] the lookup gives 0, 0, 2, so headers appear at rows 0 and 2.
                if (getPositionForSection(entity.getCatname()) == mViewHolder.getPositon()) {
                    title.setText(entity.getCatname());
                    title.setVisibility(View.VISIBLE);
                } else {
                    title.setVisibility(View.GONE);
                }
            }
        };
        mListView.setAdapter(mAdapter);

        // The stored status decides the first screen before any network result arrives, and every
        // branch except the last sets isFrist so the list is not fetched.
        if (LoginUtils.getUserStatus(mContext) == LoginUtils.STATUS_APPLY_IMG) {
            isFrist = true;
            mTvEmpty.setText("您申请的备品备件尚未到货！");
            mIvEmpty.setImageResource(R.mipmap.icon_wait_logistics);
            mLlAudit.setVisibility(View.VISIBLE);
            mTvAdd.setVisibility(View.GONE);
            mLllogistics.setVisibility(View.GONE);
            mTvTitleHint.setText("您的补货清单正在审核中！");
            mTvContentHint.setText("我们将尽快审核您是否有资格申请备品备件");
        } else if (LoginUtils.getUserStatus(mContext) == LoginUtils.STATUS_WAIT_CONFIRM_RECEIPT) {
            //等待物流 确认收货
            isFrist = true;
            mTvEmpty.setText("您申请的备品备件尚未到货！");
            mIvEmpty.setImageResource(R.mipmap.icon_wait_logistics);
            mLlAudit.setVisibility(View.VISIBLE);
            mLllogistics.setVisibility(View.VISIBLE);
            mTvAdd.setVisibility(View.GONE);
            mTvTitleHint.setText("申请补货成功！");
            mTvContentHint.setText("我们将尽快为您邮寄备品备件，请您注意查收！");
        } else if (LoginUtils.getUserStatus(mContext) < LoginUtils.STATUS_APPLY_IMG) {
            mIvEmpty.setVisibility(View.VISIBLE);
            mTvEmpty.setVisibility(View.VISIBLE);
            mTvAdd.setVisibility(View.GONE);
            isFrist = true;
        } else {
            // Only this branch lets onResume load the list from the server.
            isFrist = false;
        }
    }

    /**
     * Linear scan that runs once per bound row; it returns the first index whose category equals
     * the argument, or -1 when none match.
     */
    private int getPositionForSection(String scetion) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getCatname().equals(scetion)) {
                return i;
            }
        }
        return -1;
    }

    private void getEngineerParts() {
        // The progress dialog opened here is closed by whichever callback arrives first for
        // request 14.
        if (!isFrist){
            Utils.showProgressDialog(mContext);
            NewNetWork netWork = new NewNetWork(mContext, this);
            netWork.getEngineerPartsList(14);
        }
    }

    private void setlistener() {
        mTvAdd.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mTvLogistics.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again on each return to this screen, such as from the
        // add or logistics screens, so the list is refreshed then.
        getEngineerParts();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view identity, so only the four views given listeners in setlistener reach
        // these branches.
        if (v == mIvBack) {
            finish();
        } else if (v == mTvLogistics) {
            Logistics();
        } else if (v == mTvConfirm) {
            ConfirmReceipt();
        } else if (v == mTvAdd) {
            add();
        }
    }

    private void add() {
        AddPartsActivity.Start(mContext, null);
    }

    private void Logistics() {
        Intent logisticsInformation = new Intent(this,LogisticsInformation.class);
        startActivity(logisticsInformation);
    }

    /**
     * Nothing is sent until the user picks the positive button; the negative button has no
     * listener and only closes the dialog.
     */
    private void ConfirmReceipt() {
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setTitle("您要确定收货么")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utils.showProgressDialog(mContext);
                        // Both endpoints report back with request code 17, so success and failure
                        // are handled the same way whichever one is called.
                        if (isFrist) {
                            //首次购买
                            Logger.e("确认收货","首页");
                            NewNetWork netWork = new NewNetWork(mContext, PartsListActivity.this);
                            netWork.ConfirmReceiptOrder(17);
                        } else {
                            //后续购买
                            Logger.e("确认收货","后续");
                            NewNetWork netWork = new NewNetWork(mContext, PartsListActivity.this);
                            netWork.ConfirmReceiptList(17);
                        }
                    }
                })
                .setNegativeButton("否", null)
                .show();
    }

    @Override
    public void onNetWorkSuccess(int requestCode, Object... obj) {
        // The dialog is closed before the request code is checked, so it also closes for codes
        // this switch does not handle.
        Utils.closeProgressDialog();
        switch (requestCode) {
            case 14:
                //工程师备件列表
                ArrayList<PartsEntity> List = (ArrayList<PartsEntity>) obj[0];
                if (List.size() > 0) {
                    mTvEmpty.setVisibility(View.GONE);
                    mIvEmpty.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    // Clearing first replaces rather than appends, so repeated fetches on each
                    // resume never duplicate rows.
                    mList.clear();
                    mList.addAll(List);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mTvEmpty.setText("您尚未申请备品备件");
                    mIvEmpty.setImageResource(R.mipmap.icon_not_logistics);
                    mTvEmpty.setVisibility(View.VISIBLE);
                    mIvEmpty.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
                // obj[1] must print as an integer, or parseInt throws NumberFormatException; any
                // status other than 0 to 5 leaves the panels as they are.
                int status = Integer.parseInt(obj[1].toString());
                Logger.e("状态", status + "");
                switch (status) {
                    case 0:
                    case 4:
                    case 5:
                        mTvAdd.setVisibility(View.VISIBLE);
                        mLlAudit.setVisibility(View.GONE);
                        mLllogistics.setVisibility(View.GONE);
                        break;
                    case 1:
                    case 2:
                        mTvEmpty.setText("您申请的备品备件尚未到货！");
                        mIvEmpty.setImageResource(R.mipmap.icon_wait_logistics);
                        mLlAudit.setVisibility(View.VISIBLE);
                        mTvAdd.setVisibility(View.GONE);
                        mLllogistics.setVisibility(View.GONE);
                        mTvTitleHint.setText("您的补货清单正在审核中！");
                        mTvContentHint.setText("我们将尽快审核您是否有资格申请备品备件");
                        break;
                    case 3:
                        //等待物流 确认收货
                        mTvEmpty.setText("您申请的备品备件尚未到货！");
                        mIvEmpty.setImageResource(R.mipmap.icon_wait_logistics);
                        mLlAudit.setVisibility(View.VISIBLE);
                        mLllogistics.setVisibility(View.VISIBLE);
                        mTvAdd.setVisibility(View.GONE);
                        mTvTitleHint.setText("申请补货成功！");
                        mTvContentHint.setText("我们将尽快为您邮寄备品备件，请您注意查收！");
                        break;
                }
                break;
            case 17:
                //确认收货成功
                if (LoginUtils.getUserStatus(mContext) == LoginUtils.STATUS_WAIT_CONFIRM_RECEIPT) {
                    LoginUtils.setUserStatus(mContext, LoginUtils.STATUS_NO_BIND_CARD);
                    isFrist = false;
                }
                // If isFrist is still true here, for example under STATUS_APPLY_IMG, this call
                // does nothing and the screen keeps its current contents.
                getEngineerParts();
                break;
        }

    }

    @Override
    public void onNetWorkFail(int requestCode, String ErrorMessage, Object... obj) {
        // The progress dialog opened for either request is closed here before any message is
        // shown.
        Utils.closeProgressDialog();
        switch (requestCode) {
            // List-load and confirm-receipt failures show the server message; other request codes
            // fail without any notice.
            case 14:
                //工程师备件列表
            case 17:
                //确认收货
                Toast.makeText(mContext, ErrorMessage, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}

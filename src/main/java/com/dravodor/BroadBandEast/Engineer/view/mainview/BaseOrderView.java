/*
 * Base layout for order cards. It inflates the shared order layout into itself and looks up each
 * child view into protected fields, which subclasses show, hide or wire after super(context)
 * returns. It fills the customer details once, at construction, from the order held statically by
 * IndexActivity, so a card built before an order is loaded keeps the layout defaults. The phone
 * icon hands the order's number to the permission helper together with this class's request code.
 */
package com.dravodor.BroadBandEast.Engineer.view.mainview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.smile.applibrary.utils.DateUtils;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.index.IndexActivity;
import com.dravodor.BroadBandEast.Engineer.activity.leftcolumn.HistoryRecord;
import com.dravodor.BroadBandEast.Engineer.activity.leftcolumn.SettingHelp;
import com.dravodor.BroadBandEast.Engineer.util.ImageLoaderUtils;
import com.dravodor.BroadBandEast.Engineer.util.PermissionUtils;
import com.dravodor.BroadBandEast.Engineer.view.CircleImageView;
import com.dravodor.BroadBandEast.Engineer.view.OrderPointView;

public class BaseOrderView extends LinearLayout {

    /**
     * Used to inflate and start activities; callPhone also casts it to Activity.
     */
    protected Context mContext;

    protected LinearLayout mLayoutHistory;
    protected LinearLayout mLayoutPicture;
    protected LinearLayout mLayoutParts;
    protected UseDeviceView mUseDeviceView;
    protected GridView mGridView;
    protected TextView mDetail;
    protected TextView mTopHint;
    protected OrderPointView mOrderPointView;
    protected CircleImageView mHead;
    /**
     * Labels of the four progress steps, indexed 0 to 3 to match the point view; setPoint leaves
     * exactly one of them visible.
     */
    protected TextView[] mPointText;
    protected TextView mCompanyName;
    protected TextView mPhoneNumber;
    protected TextView mAddress;
    protected TextView mTime;
    protected ImageView mCallPhone;
    protected ImageView mHelp;

    //底部按钮
    protected RelativeLayout mLayoutMateriel;//底部按钮总布局
    protected TextView mTvGetMateriel;//领取材料按钮
    protected TextView mTvGetPicture;//获取图片按钮
    protected TextView mTvWorkFinish;//服务完毕按钮

    protected LinearLayout mLayoutGetOrderBt;//接单，拒单的总视图布局
    protected TextView mTvOrderCancel;//拒单按钮
    protected TextView mTvOrderGet;//接单
    protected View mTvButtonLine;//接单和拒单可见时的分隔线

    /**
     * Passed to the permission helper with the number, so a permission result can be matched to
     * this call request.
     */
    public static final int REQUEST_CODE_CALL_PHONE = 1;

    public BaseOrderView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        // Inflates into this view itself, so each findViewById below searches only this card's
        // children.
        inflate(mContext, R.layout.layout_order_base, this);
        mLayoutHistory = (LinearLayout) findViewById(R.id.layout_history);
        mLayoutPicture = (LinearLayout) findViewById(R.id.layout_picture);
        mLayoutParts = (LinearLayout) findViewById(R.id.layout_use_part);
        mUseDeviceView = (UseDeviceView) findViewById(R.id.view_use_comsumables);
        mGridView = (GridView) findViewById(R.id.gridview);
        mDetail = (TextView) findViewById(R.id.tv_knowlegeDescription);
        mTopHint = (TextView) findViewById(R.id.tv_hint);
        mOrderPointView = (OrderPointView)findViewById(R.id.point_order);
        mHead = (CircleImageView)findViewById(R.id.iv_head);
        // Sized to the four status label ids looked up below.
        mPointText = new TextView[4];
        mPointText[0] = (TextView)findViewById(R.id.tv_text_status_one);
        mPointText[1] = (TextView)findViewById(R.id.tv_text_status_two);
        mPointText[2] = (TextView)findViewById(R.id.tv_text_status_three);
        mPointText[3] = (TextView)findViewById(R.id.tv_text_status_four);
        mCompanyName = (TextView)findViewById(R.id.tv_company_name);
        mPhoneNumber = (TextView)findViewById(R.id.tv_phone_number);
        mAddress = (TextView)findViewById(R.id.tv_address);
        mTime = (TextView)findViewById(R.id.tv_time);
        mCallPhone = (ImageView)findViewById(R.id.iv_call_phone);
        mHelp = (ImageView)findViewById(R.id.iv_help);

        mLayoutMateriel = (RelativeLayout)findViewById(R.id.layout_materiel);
        mTvGetMateriel = (TextView)findViewById(R.id.tv_get_materiel);
        mTvGetPicture = (TextView)findViewById(R.id.tv_get_picture);
        mTvWorkFinish = (TextView)findViewById(R.id.tv_work_finish);

        mLayoutGetOrderBt = (LinearLayout)findViewById(R.id.layout_get_order);
        mTvOrderCancel = (TextView)findViewById(R.id.tv_order_cancel);
        mTvOrderGet = (TextView)findViewById(R.id.tv_order_get);
        mTvButtonLine = findViewById(R.id.bt_top_line);
        // Runs last because it writes into the views looked up above.
        setBaseInfo();
    }

    private void setBaseInfo() {
        // With no order loaded, the customer fields keep their layout defaults, and neither the
        // call icon nor the history row gets a listener; the help icon is wired in every case.
        if(IndexActivity.mOrderEntity != null) {
            // An empty or null field falls back to a fixed placeholder text instead of being left
            // blank.
            mCompanyName.setText(TextUtils.isEmpty(IndexActivity.mOrderEntity.getCompanyName()) ? "无公司" : IndexActivity.mOrderEntity.getCompanyName());
            mPhoneNumber.setText(TextUtils.isEmpty(IndexActivity.mOrderEntity.getUserMobile()) ? "无联系电话" : IndexActivity.mOrderEntity.getUserMobile());
            mAddress.setText(TextUtils.isEmpty(IndexActivity.mOrderEntity.getAddress()) ? "无地址" : IndexActivity.mOrderEntity.getAddress());
            mTime.setText(DateUtils.parserDateToString(IndexActivity.mOrderEntity.getAppointDate()));
            // The avatar is loaded only when a URL is present; otherwise the head view keeps its
            // layout image.
            if(!TextUtils.isEmpty(IndexActivity.mOrderEntity.getAvatar())) {
                ImageLoader.getInstance().displayImage(IndexActivity.mOrderEntity.getAvatar(), mHead, ImageLoaderUtils.getHeadOptions());
            }
            // Set only inside the null check, so callPhone is never wired while the shared order
            // is null at construction time.
            mCallPhone.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    callPhone();
                }
            });

            mLayoutHistory.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent historyRecord = new Intent(mContext, HistoryRecord.class);
                    mContext.startActivity(historyRecord);
                }
            });
        }
        mHelp.setOnClickListener(new OnClickListener() {//联系客服
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SettingHelp.class);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 打电话
     */
    private void callPhone() {
        // Reads the shared order again at tap time, so the number of the order current then is
        // used; an empty number does nothing.
        if(!TextUtils.isEmpty(IndexActivity.mOrderEntity.getUserMobile())) {
            try {
                // A failed cast to Activity or any exception from the helper is caught and
                // printed, and nothing else happens.
                PermissionUtils.CallPhonePermission((Activity) mContext, IndexActivity.mOrderEntity.getUserMobile(), REQUEST_CODE_CALL_PHONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides all four labels first, shows the one at position, then moves the point view to the
     * same index; setPoint(0), for example, leaves only the first label visible. A position
     * outside 0 to 3 throws ArrayIndexOutOfBoundsException after the labels are already hidden.
     */
    protected void setPoint(int position) {
        for(TextView view: mPointText) {
            view.setVisibility(INVISIBLE);
        }
        mPointText[position].setVisibility(VISIBLE);
        mOrderPointView.setPoint(position);
    }
}

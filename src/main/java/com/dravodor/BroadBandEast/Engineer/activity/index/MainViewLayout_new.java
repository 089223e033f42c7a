/*
 * Drives the main screen's body: it inflates the layout, fills the profile card from values cached
 * by LoginUtils, and puts a status-dependent panel into the bottom area. The duty toggle updates
 * the stored duty flag and user status before its request is sent, and puts them back if the
 * request fails. A refresh runs as a chain. getUserInfo (code 4) saves the profile, then either
 * redraws or, when the status is STATUS_WAIT, fetches orders (code 5), and the first order reaches
 * mHandler as RESUKLT_NEW_ORDER. mHandler is also handed to MainViewFactory with each bottom
 * panel.
 */
package com.dravodor.BroadBandEast.Engineer.activity.index;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.smile.applibrary.utils.Logger;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.bean.OrderEntity;
import com.dravodor.BroadBandEast.Engineer.bean.RegisterBean;
import com.dravodor.BroadBandEast.Engineer.network.BaseNetWork;
import com.dravodor.BroadBandEast.Engineer.network.NewNetWork;
import com.dravodor.BroadBandEast.Engineer.util.ImageLoaderUtils;
import com.dravodor.BroadBandEast.Engineer.util.LoginUtils;
import com.dravodor.BroadBandEast.Engineer.util.MainViewFactory;
import com.dravodor.BroadBandEast.Engineer.util.SpUtils;
import com.dravodor.BroadBandEast.Engineer.view.CircleImageView;

import java.util.ArrayList;

public class MainViewLayout_new extends LinearLayout implements View.OnClickListener, BaseNetWork.NetWorkCallBack {
    private Context mContext;
    /**
     * titlebar
     */
    //工单菜单
    public ImageView mIvMenu;
    // 消息中心
    private ImageView mIvMessage;

    /**
     * 默认标准页面
     */
    //底部状态栏整个
    private LinearLayout mLayoutStatus;
    // 上下班状态
    private ImageView mIvWorking;
    private TextView mTvWorking;
    private TextView mTvCommentDetail;
    private CircleImageView mIvHead;
    private RatingBar mIvStar;
    private TextView mTvName;
    private TextView mTvLevel;
    private TextView mTvOrderNum;
    private TextView mTvToTal;
    private LinearLayout mLayoutWorking;
    /**
     * Message codes handled by mHandler; the handler is passed to MainViewFactory together with
     * each status panel it builds.
     */
    public static final int RESUKLT_NEW_ORDER=1;//新工单
    public static final int RESUKLT_UPDATA_ORDER=2;//更新状态
    /**
     * Created with the no-argument Handler constructor, so it dispatches on the looper of the
     * thread that constructs this view.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESUKLT_NEW_ORDER:
                    // The new order is kept in the static IndexActivity.mOrderEntity, and its
                    // status becomes the stored user status, so the rebuilt panel matches that
                    // order.
                    IndexActivity.mOrderEntity= (OrderEntity) msg.obj;
                    LoginUtils.setUserStatus(mContext,((OrderEntity)msg.obj).getStatus());
                    updataWorkView();
                    break;
                case RESUKLT_UPDATA_ORDER:
                    updataWorkView();
                    break;

                default:
                    break;

            }
        }
    };

    public MainViewLayout_new(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public MainViewLayout_new(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public MainViewLayout_new(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }


    /**
     * Looks up every view before setlistener and setBaseInfo use them; the card is drawn from
     * cached values, and no request is made here.
     */
    private void init() {
        //主布局
        inflate(mContext, R.layout.layout_main_view, this);
        //工单菜单
        mIvMenu = (ImageView) findViewById(R.id.main_titlebar_menu);
        //消息中心
        mIvMessage = (ImageView) findViewById(R.id.main_titlebar_message);

        //底部状态view
        mLayoutStatus = (LinearLayout) findViewById(R.id.layout_bottom_status);
        // 上下班状态
        mLayoutWorking = (LinearLayout) findViewById(R.id.layout_working);
        mIvWorking = (ImageView) findViewById(R.id.iv_working);
        mTvWorking = (TextView) findViewById(R.id.tv_working);
        mTvCommentDetail = (TextView) findViewById(R.id.tv_comment_detail);
        mIvHead = (CircleImageView) findViewById(R.id.iv_head);
        mIvStar = (RatingBar) findViewById(R.id.iv_star);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvLevel = (TextView) findViewById(R.id.tv_lv);
        mTvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        mTvToTal = (TextView) findViewById(R.id.tv_total);

        setlistener();
        setBaseInfo();
    }

    private void setlistener() {
        mIvMessage.setOnClickListener(this);
        mLayoutWorking.setOnClickListener(this);
        mTvCommentDetail.setOnClickListener(this);
    }

    //显示基本信息
    public void setBaseInfo() {
        ImageLoader.getInstance().displayImage(LoginUtils.getHeadUrl(mContext), mIvHead, ImageLoaderUtils.getHeadOptions());
        // Shows the cached level with an L prefix, for example level 3 becomes L3.
        mTvLevel.setText("L" + LoginUtils.getLevel(mContext));
        mTvName.setText(TextUtils.isEmpty(LoginUtils.getName(mContext)) ? "" : LoginUtils.getName(mContext));
        mIvStar.setRating(LoginUtils.getStar(mContext));
        mTvOrderNum.setText(LoginUtils.getOrderNum(mContext)+"");
        mTvToTal.setText(LoginUtils.getToTal(mContext));
        // Redraws the duty button from the stored flag, then the bottom panel from the stored user
        // status.
        updataWorking();
        updataWorkView();
    }

    private void updataWorkView() {
        // Clearing first keeps at most one panel in the bottom area; when the factory returns null
        // for a status, the area stays empty.
        if (mLayoutStatus.getChildCount() > 0) {
            mLayoutStatus.removeAllViews();
        }
        int status = LoginUtils.getUserStatus(mContext);
        Logger.e("状态", "" + status);
        View view = MainViewFactory.getInstants().getUserStatusView(mContext, status, mHandler);
        if (view != null)
        {
            mLayoutStatus.addView(view);
        }
    }

    public void getUserInfo() {
        // Request code 4 routes the reply to the matching branch of onNetWorkSuccess or
        // onNetWorkFail.
        new NewNetWork(mContext, this).getUserInfo(4);
    }

    private void updataWorking() {
        // The flag defaults to 0 (off duty) when it was never stored. The label names the action a
        // tap performs, so 0 shows 上班 and 1 shows 下班; any other value leaves the button unchanged.
        int onlineStatus = (Integer) SpUtils.get(mContext, "onlineStatus", 0);
        switch (onlineStatus) {
            case 0://下班
                mIvWorking.setImageResource(R.mipmap.workicon);
                mTvWorking.setText("上班");

                break;
            case 1://上班
                mIvWorking.setImageResource(R.mipmap.work_con);
                mTvWorking.setText("下班");
                break;

            default:
                break;
        }
    }

    private void clickWorkStatus() {
        // The checks run in order and stop at the first threshold the status has not reached,
        // showing that threshold's message; only a status not below STATUS_WAIT_APPLY,
        // STATUS_NO_BIND_CARD or STATUS_BIND_CARD reaches the toggle.
        if (LoginUtils.getUserStatus(mContext)<LoginUtils.STATUS_WAIT_APPLY) {
            Toast.makeText(mContext,"请先通过认证", Toast.LENGTH_SHORT).show();
        }else if (LoginUtils.getUserStatus(mContext)<LoginUtils.STATUS_NO_BIND_CARD) {
            Toast.makeText(mContext, "请先申请备品备件", Toast.LENGTH_SHORT).show();
        }else if (LoginUtils.getUserStatus(mContext) < LoginUtils.STATUS_BIND_CARD) {
            Toast.makeText(mContext,"请先绑定银行卡", Toast.LENGTH_SHORT).show();
        } else {
            int onlineStatus = (Integer) SpUtils.get(mContext, "onlineStatus", 0);
            switch ( onlineStatus) {
                case 0://下班  请求上班网络请求
                    // The stored duty flag and user status change before the request is sent, and
                    // setBaseInfo redraws from them at once. A success reply to codes 6 and 7 falls
                    // to the default branch; a failure puts both back.
                    SpUtils.put(mContext, "onlineStatus", 1);
                    LoginUtils.setUserStatus(mContext, LoginUtils.STATUS_BIND_CARD);
                    // Code 7 marks this as the switch away from flag 0; if it fails, onNetWorkFail
                    // restores flag 0 with STATUS_WAIT.
                    new NewNetWork(mContext, this).OffWorkStaus(7);

                    break;
                case 1://上班  请求下班网络请求
                    SpUtils.put(mContext, "onlineStatus", 0);
                    LoginUtils.setUserStatus(mContext, LoginUtils.STATUS_WAIT);
                    // Flag 1 becomes 0 with STATUS_WAIT, and the request uses code 6; if it fails,
                    // onNetWorkFail sets flag 1 with STATUS_BIND_CARD.
                    new NewNetWork(mContext, this).OnWorkStaus(6);
                    break;

                default:
                    break;
            }
           setBaseInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // Compared by identity, since only these three views have this layout as their click
        // listener; a click from any other view does nothing.
        if (v == mIvMessage) {
            Intent mIntent = new Intent(mContext, MessageCenter.class);
            mContext.startActivity(mIntent);

        } else if (v == mLayoutWorking) {
            clickWorkStatus();
        } else if (v == mTvCommentDetail) {
            Intent mIntent = new Intent(mContext, DetailedEvaluation.class);
            mContext.startActivity(mIntent);
        }
    }

    private void getWork() {
        // Request code 5 asks for the order list; it is sent only from the code 4 success branch
        // when the status is STATUS_WAIT.
        new NewNetWork(mContext, this).getOrderInfo(5);

    }

    @Override
    public void onNetWorkSuccess(int requestCode, Object... obj) {
        switch (requestCode) {
            /**登陆信息获取**/
            case 4://登陆信息获取
                RegisterBean mRegisterBean = (RegisterBean) obj[0];
                // Saves the profile before the status is read, so the check below runs on what
                // LoginSave stored.
                LoginUtils.LoginSave(mRegisterBean, mContext);
                if (LoginUtils.getUserStatus(mContext) == LoginUtils.STATUS_WAIT) {
                    // While waiting, the redraw is left to the code 5 reply instead of happening
                    // here.
                    getWork();
                } else {
                    setBaseInfo();
                }
                break;
            /**获取工单信息**/
            case 5:
                ArrayList<OrderEntity> mList = (ArrayList<OrderEntity>) obj[0];
                // No orders means a plain redraw. Otherwise only the first order is used, and it
                // goes through mHandler, whose branch updates the stored status and rebuilds the
                // bottom panel but not the profile card.
                if (mList == null || mList.size() == 0) {
                    setBaseInfo();
                } else {
                    Message msg = new Message();
                    msg.what = RESUKLT_NEW_ORDER;
                    msg.obj = mList.get(0);
                    mHandler.sendMessage(msg);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Codes 4 to 7 show the error message; a failed duty switch (6 or 7) also puts back the duty
     * flag and user status it changed. Failures of other requests are ignored.
     */
    @Override
    public void onNetWorkFail(int requestCode, String ErrorMessage, Object... obj) {
        switch (requestCode) {
            /**登陆信息获取**/
            case 4://登陆信息获取
                Toast.makeText(mContext, ErrorMessage, Toast.LENGTH_SHORT).show();
                break;
            /**获取工单信息**/
            case 5:
                Toast.makeText(mContext, ErrorMessage, Toast.LENGTH_SHORT).show();
                break;
            /**上下班失败**/
            case 6:
            case 7:
                // Code 6 came from the flag-1 branch, so it sets flag 1 with STATUS_BIND_CARD;
                // code 7 came from the flag-0 branch and sets flag 0 with STATUS_WAIT.
                SpUtils.put(mContext, "onlineStatus", requestCode == 6 ? 1 : 0);
                LoginUtils.setUserStatus(mContext, requestCode == 6 ? LoginUtils.STATUS_BIND_CARD : LoginUtils.STATUS_WAIT);
                Toast.makeText(mContext, ErrorMessage, Toast.LENGTH_SHORT).show();
                // Redraws so the button and the bottom panel show the restored values.
                setBaseInfo();
                break;
            default:
                break;
        }
    }
}

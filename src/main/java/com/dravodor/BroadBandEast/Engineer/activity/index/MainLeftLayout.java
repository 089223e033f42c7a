/*
 * Builds the home screen's side menu. It inflates the menu layout and asks the server for the
 * user's profile as soon as it is constructed. When the reply arrives, it fills in the avatar and
 * a masked phone number. Tapping a menu row opens the matching screen, and the account screen is
 * gated by the stored user status. The parsed profile is held in registerBean, which both the
 * header and the edit-data screen read.
 */
package com.dravodor.BroadBandEast.Engineer.activity.index;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.leftcolumn.AccountManagement;
import com.dravodor.BroadBandEast.Engineer.activity.leftcolumn.EditData;
import com.dravodor.BroadBandEast.Engineer.activity.leftcolumn.HistoryRecord;
import com.dravodor.BroadBandEast.Engineer.activity.leftcolumn.KnowledgeBase;
import com.dravodor.BroadBandEast.Engineer.activity.leftcolumn.NoBindBank;
import com.dravodor.BroadBandEast.Engineer.activity.leftcolumn.Setting;
import com.dravodor.BroadBandEast.Engineer.activity.leftcolumn.TechnologyForum;
import com.dravodor.BroadBandEast.Engineer.bean.RegisterBean;
import com.dravodor.BroadBandEast.Engineer.network.NetWork;
import com.dravodor.BroadBandEast.Engineer.util.LoginUtils;
import com.dravodor.BroadBandEast.Engineer.util.Utils;
import com.dravodor.BroadBandEast.Engineer.view.CircleImageView;

/**
 * 主页左侧
 *
 */
public class MainLeftLayout extends LinearLayout implements View.OnClickListener, NetWork.NetWorkListener{
	//话题中心  知识库  账号管理   编辑资料  设置  备品备件  历史工单
	private LinearLayout rl_technologyorum,rl_knowledgeBase,rl_accountmanagement,ll_lml_editdata,rl_setting,rl_spareparts,rl_historyrecord;
	private Context mContext;
	/**
	 * Null until resultSuccess parses the reply or setRegisterBean supplies one; initData and the
	 * edit-data tap both read it.
	 */
	private RegisterBean registerBean;
	private CircleImageView img_user_portrait;
	private TextView tv_user_phone;
	public MainLeftLayout(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public MainLeftLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public MainLeftLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init();
	}
	/**
	 * 初始化控件
	 */
	private void init() {
		inflate(mContext, R.layout.left_menu_layout, this);
		ll_lml_editdata = (LinearLayout) findViewById(R.id.ll_lml_editdata); //编辑资料
		rl_accountmanagement = (LinearLayout) findViewById(R.id.rl_accountmanagement); //账号管理
		rl_spareparts = (LinearLayout) findViewById(R.id.rl_spareparts); 	//备品备件
		rl_historyrecord = (LinearLayout) findViewById(R.id.rl_historyrecord); 	//历史工单
		rl_knowledgeBase = (LinearLayout) findViewById(R.id.rl_knowledgeBase);
		rl_technologyorum = (LinearLayout) findViewById(R.id.rl_technologyorum); //话题中心
		rl_setting = (LinearLayout) findViewById(R.id.rl_setting); // 设置
		img_user_portrait = (CircleImageView) findViewById(R.id.img_user_portrait); //头像
		tv_user_phone = (TextView) findViewById(R.id.tv_user_phone);
		// The profile request goes out before the click listeners are set; its reply comes back to
		// this view through resultSuccess.
		topData();
		setListener();
	}

	public void setListener() {
		rl_setting.setOnClickListener(this);
		ll_lml_editdata.setOnClickListener(this);
		rl_technologyorum.setOnClickListener(this);
		rl_knowledgeBase.setOnClickListener(this);
		rl_spareparts.setOnClickListener(this);
		rl_accountmanagement.setOnClickListener(this);
		rl_historyrecord.setOnClickListener(this);
	}

	/**
	 * Needs registerBean to be set first, or the first getter call fails; a null avatar or an
	 * empty mobile leaves that view as the layout drew it.
	 */
	public void initData() {
		 //头像
		if (registerBean.getAvatar() != null){ 
			ImageLoader.getInstance().displayImage(registerBean.getAvatar(), img_user_portrait);
		}
		if(registerBean.getMobile()!=null&&!registerBean.getMobile().equals("")){
			String mobile = registerBean.getMobile();
			// Keeps the first three characters and everything from index 7 on, so 12345678901
			// shows as 123****8901; the number must have at least seven characters for the second
			// substring.
			String phoneNum = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
			tv_user_phone.setText(phoneNum);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_lml_editdata: //编辑资料
			Intent editdata = new Intent(mContext, EditData.class);
			// Passes the current registerBean, which is still null if the profile reply has not
			// arrived yet.
			editdata.putExtra("registerBean", registerBean);
			mContext.startActivity(editdata);
			break;
		case R.id.rl_historyrecord: //历史工单
			Intent historyRecord = new Intent(mContext, HistoryRecord.class);
			mContext.startActivity(historyRecord);
			break;
		case R.id.rl_accountmanagement: //账号管理
			// The checks run in order: a status under STATUS_WAIT_APPLY asks for real-name
			// verification, one under STATUS_NO_BIND_CARD asks to apply for spare parts, and only
			// the rest open a screen.
			if (LoginUtils.getUserStatus(mContext)<LoginUtils.STATUS_WAIT_APPLY) {
				Toast.makeText(mContext,"请先进行实名认证", Toast.LENGTH_SHORT).show();
			}else if (LoginUtils.getUserStatus(mContext)<LoginUtils.STATUS_NO_BIND_CARD) {
				Toast.makeText(mContext, "请先申请备品备件", Toast.LENGTH_SHORT).show();
			}else {
				// A bank-card bind status of exactly 1 opens AccountManagement; any other value
				// opens NoBindBank.
				Intent accountManagement = new Intent(mContext,
                        LoginUtils.getUserInfo(mContext).getBankCardBindStatus() == 1 ? AccountManagement.class : NoBindBank.class);
				mContext.startActivity(accountManagement);				
			}
			break;
		case R.id.rl_spareparts: 	//备品备件
			PartsListActivity.Start(mContext,null);
			break;
		case R.id.rl_knowledgeBase: // 知识库
			Intent knowledgeBase = new Intent(mContext, KnowledgeBase.class);
			mContext.startActivity(knowledgeBase);
			break;
		case R.id.rl_technologyorum: // 话题中心
			Intent technologyForum = new Intent(mContext, TechnologyForum.class);
			mContext.startActivity(technologyForum);
			break;
		case R.id.rl_setting: // 设置
			Intent setting = new Intent(mContext, Setting.class);
			mContext.startActivity(setting);
			break;

		default:
			break;
		}
	}
	public void topData() {
		new NetWork(mContext, this).getIndexData();//获取网络数据
	}
	 
	@Override
	public void resultSuccess(Object... obj) {
		// Closes the progress dialog first. obj[0] is then turned into a string and parsed as JSON
		// into a RegisterBean, which replaces any bean set earlier before the header is redrawn.
		Gson gson = new Gson();
		Utils.closeProgressDialog();
		registerBean = gson.fromJson(obj[0].toString(),RegisterBean.class);
		initData();
		
		
	}
	@Override
	public void resultFail(Object... obj) {
		
	}
	/**
	 * Only stores the bean; the header is not redrawn until initData runs.
	 */
	public void setRegisterBean(RegisterBean registerBean) {
		this.registerBean = registerBean;
		
	}
}

/*
 * Shows the engineer's wallet, with total and remaining income at the top and an income and
 * expenditure list below. Two requests start from findViews. initData posts the login ticket
 * through VolleySocket and fills the two totals when the JSON reply's "result" is 0.
 * NetWork.getAccountManagementList delivers the record list to resultSuccess, or an error to
 * resultFail. The wallet bean from the first request decides what the withdrawal row does. A
 * RESULT_OK from Withdrawals (request code 1) runs both requests again.
 */
package com.dravodor.BroadBandEast.Engineer.activity.leftcolumn;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.smile.applibrary.BaseActivity;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.adapter.leftcolumn.AccountManagAdapter;
import com.dravodor.BroadBandEast.Engineer.bean.AccountManagementBean;
import com.dravodor.BroadBandEast.Engineer.bean.IncomeExpenditureRecordsBean;
import com.dravodor.BroadBandEast.Engineer.bean.PublicAccountManagement;
import com.dravodor.BroadBandEast.Engineer.bean.PublicAccountManagementList;
import com.dravodor.BroadBandEast.Engineer.bean.PublicEncryptionBean;
import com.dravodor.BroadBandEast.Engineer.bean.RequestBean;
import com.dravodor.BroadBandEast.Engineer.bean.ResultBean;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;
import com.dravodor.BroadBandEast.Engineer.network.NetWork;
import com.dravodor.BroadBandEast.Engineer.util.LoginUtils;
import com.dravodor.BroadBandEast.Engineer.util.SocketListener;
import com.dravodor.BroadBandEast.Engineer.util.Utils;
import com.dravodor.BroadBandEast.Engineer.util.VolleySocket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountManagement extends BaseActivity implements
		View.OnClickListener, NetWork.NetWorkListener {

	private ImageView img_back;
	private TextView tv_withdrawals;
	private RelativeLayout rl_withdrawals;
	private RelativeLayout tv_ambutton;
	private TextView tv_accountmanagement;
	private TextView tv_collectionaccount;
	private LinearLayout ll_noaccount;
	private TextView tv_AccumulatedIncome;
	private TextView tv_remainincome;

	private ListView am_listview;
	/**
	 * Chooses the visible views in findViews: 1 hides the account entries and shows the no-account
	 * panel, and 2 does the opposite. It starts at 2 and this class never reassigns it.
	 */
	private int isAccount = 2;
	/**
	 * The adapter holds this same list, so resultSuccess refills it in place and then notifies the
	 * adapter rather than replacing the reference.
	 */
	private List<IncomeExpenditureRecordsBean> incomeExpenditureRecordsBeanList;
	private AccountManagAdapter accountManagAdapter;
	/**
	 * Stays null until a wallet reply with result 0 arrives, which is why the withdrawal click
	 * checks it first.
	 */
	private AccountManagementBean accountManagementBean;

	private SocketListener m_listener;
	private Gson gson;
	private PublicEncryptionBean publicEncryptionBean;

	@Override
	protected Class<? extends Activity> getAbsClass() {
		return getClass();
	}

	@Override
	protected int getLayoutView() {
		SysApplication.getInstance().addActivity(this);
		return R.layout.activity_account_management;
	}

	@Override
	protected void findViews() {
		tv_accountmanagement = (TextView) findViewById(R.id.tv_accountmanagement);
		tv_collectionaccount = (TextView) findViewById(R.id.tv_collectionaccount);
		ll_noaccount = (LinearLayout) findViewById(R.id.ll_noaccount);
		tv_ambutton = (RelativeLayout) findViewById(R.id.tv_ambutton);
		am_listview = (ListView) findViewById(R.id.am_listview);
		img_back = (ImageView) findViewById(R.id.img_back);
		rl_withdrawals = (RelativeLayout) findViewById(R.id.rl_withdrawals);
		tv_AccumulatedIncome = (TextView) findViewById(R.id.tv_AccumulatedIncome);
		tv_remainincome = (TextView) findViewById(R.id.tv_remainincome);
		tv_withdrawals = (TextView) findViewById(R.id.tv_withdrawals);

		/**
		 * 收支记录
		 */
		incomeExpenditureRecordsBeanList = new ArrayList<IncomeExpenditureRecordsBean>();
		accountManagAdapter = new AccountManagAdapter(this,
				incomeExpenditureRecordsBeanList);
		am_listview.setAdapter(accountManagAdapter);

		if (isAccount == 1) {
			tv_accountmanagement.setVisibility(View.GONE);
			tv_collectionaccount.setVisibility(View.GONE);
			tv_ambutton.setVisibility(View.GONE);
			ll_noaccount.setVisibility(View.VISIBLE);
		} else if (isAccount == 2) {
			tv_accountmanagement.setVisibility(View.VISIBLE);
			tv_collectionaccount.setVisibility(View.VISIBLE);
			tv_ambutton.setVisibility(View.VISIBLE);
			ll_noaccount.setVisibility(View.GONE);
		}
		/**
		 * 钱包
		 */
		initData();
		// One progress dialog covers both requests, and each of their callbacks closes it, on
		// success and on failure.
		Utils.showProgressDialog(this);
		NetWork netWork = new NetWork(this, this);
		netWork.getAccountManagementList();
	}

	@Override
	protected void setListener() {
		super.setListener();
		rl_withdrawals.setOnClickListener(this);
		img_back.setOnClickListener(this);
		tv_collectionaccount.setOnClickListener(this);
	}

	public void initData() {
		publicEncryptionBean = new PublicEncryptionBean();
		// The listener is built only once and is reused when initData runs again after a
		// withdrawal.
		if (m_listener == null) {
			m_listener = new SocketListener() {
				@Override
				public void response(ResultBean result) {
					if (result.isSucceed()) {
						try {
							Utils.closeProgressDialog();
							gson = new Gson();
							String json = result.getStr_result();
							JsonParser jp = new JsonParser();
							// The reply is read twice: first as a raw JsonObject to test "result",
							// and only when that is 0 is the whole string mapped to
							// PublicAccountManagement. A reply like {"result":1,"message":"x"}
							// only shows "x" as a long toast.
							JsonObject jo = jp.parse(json).getAsJsonObject();
							int resultCode = jo.get("result").getAsInt();
							if (resultCode != 0) {
								String resultData = jo.get("message")
										.getAsString();
								Toast.makeText(AccountManagement.this,
										resultData, Toast.LENGTH_LONG).show();
							} else if (resultCode == 0) {
								PublicAccountManagement publicAccountManagement = gson
										.fromJson(json,
												PublicAccountManagement.class);
								accountManagementBean = publicAccountManagement
										.getMessage();
								// Amounts are shown as the bean returns them, prefixed by the yuan
								// sign, so a total income of 120.5 reads "￥120.5".
								tv_AccumulatedIncome.setText("￥"
										+ accountManagementBean
												.getTotalIncome());
								tv_remainincome.setText("￥"
										+ accountManagementBean
												.getRemainIncome());
							}
						} catch (JsonSyntaxException e) {
							// A malformed body is only logged: the dialog was already closed at
							// the top of the try, and the totals keep their previous text.
							e.printStackTrace();
						}
					} else {
						Utils.closeProgressDialog();
						// Any failed request shows this same fixed toast, whatever the cause.
						Toast.makeText(AccountManagement.this, "登录失败", Toast.LENGTH_LONG)
								.show();
					}
				}
			};
		}
		RequestBean m_request = new RequestBean();
		m_request.setContext(this);
		m_request.setListener(m_listener);

		Map<String, String> user_info = new HashMap<>();
		// The stored login ticket is the only parameter sent with the wallet request.
		user_info.put("ticket", LoginUtils.getTicket(this));
		m_request.setStr_parmas(user_info);
		m_request.setUrl("https://api.example/api/engineer/wallet");
		VolleySocket.getStringRequest(m_request);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1, the Withdrawals screen started from onClick, triggers a refresh.
		// Both the totals and the record list are fetched again so that both reflect the
		// withdrawal.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				initData();
				NetWork netWork = new NetWork(this, this);
				netWork.getAccountManagementList();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 选择收款账户
		case R.id.tv_collectionaccount:
			Intent collectionAccount = new Intent(this, CollectionAccount.class);
			startActivity(collectionAccount);
			break;
		// 点击提现
		case R.id.rl_withdrawals:
			// wallet data not loaded yet
			if (accountManagementBean == null) {
				break;
			}
			// An isWithdraw of 0 opens Withdrawals with the remaining income and waits for its
			// result on code 1. A value of 1 only reveals tv_withdrawals and opens nothing, and
			// any other value does nothing.
			if (accountManagementBean.getIsWithdraw() == 0) {
				tv_withdrawals.setVisibility(View.GONE);
				Intent intent = new Intent(this, Withdrawals.class);
				intent.putExtra("remainincome",
						accountManagementBean.getRemainIncome());
				startActivityForResult(intent, 1);

			} else if (accountManagementBean.getIsWithdraw() == 1) {
				tv_withdrawals.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.img_back:
			finish();
			break;
		}

	}

	@Override
	public void resultSuccess(Object... obj) {
		Utils.closeProgressDialog();
		Gson gson = new Gson();
		// obj[0] is read as the list reply's JSON text, and its message list replaces every record
		// currently shown.
		PublicAccountManagementList publicAccountManagementList = gson
				.fromJson(obj[0].toString(),
						PublicAccountManagementList.class);
		List<IncomeExpenditureRecordsBean> ListIncomeExpenditureRecordsBean = publicAccountManagementList
				.getMessage();
		incomeExpenditureRecordsBeanList.clear();
		incomeExpenditureRecordsBeanList.addAll(ListIncomeExpenditureRecordsBean);
		accountManagAdapter.notifyDataSetChanged();

	}

	@Override
	public void resultFail(Object... obj) {
		Utils.closeProgressDialog();
		// The first extra argument is shown as the error text.
		Toast.makeText(this, obj[0].toString(), Toast.LENGTH_LONG).show();
	}

}

/*
 * Collects a delivery address, a contact phone and a payment method for a spare-parts application,
 * then asks the server for a payment order and hands it to the chosen payment path. Address and
 * phone start from the stored user info, are overridden by non-empty "address" and "phone" extras,
 * and can be changed by picker screens whose results arrive in onActivityResult. Pressing pay
 * sends request 16 through NewNetWork, and onNetWorkSuccess starts Alipay with mHandler or WeChat
 * Pay. Outcomes return as messages on mHandler.
 */
package com.dravodor.BroadBandEast.Engineer.activity.leftcolumn;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.smile.applibrary.utils.StringTxtUtil;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.base.BaseNetWorkActivity;
import com.dravodor.BroadBandEast.Engineer.bean.RegisterBean;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;
import com.dravodor.BroadBandEast.Engineer.bean.WechatPayeEntity;
import com.dravodor.BroadBandEast.Engineer.map.AddServerAddressActivity;
import com.dravodor.BroadBandEast.Engineer.network.BaseNetWork;
import com.dravodor.BroadBandEast.Engineer.network.NewNetWork;
import com.dravodor.BroadBandEast.Engineer.pay.PayResult;
import com.dravodor.BroadBandEast.Engineer.util.ITmainPayUtils;
import com.dravodor.BroadBandEast.Engineer.util.LoginUtils;
import com.dravodor.BroadBandEast.Engineer.util.MainActivityFinal;
import com.dravodor.BroadBandEast.Engineer.util.Utils;

/**
 * 申请备件
 */
public class ApplyForSpareParts extends BaseNetWorkActivity implements
		View.OnClickListener, BaseNetWork.NetWorkCallBack {

	private ImageView img_back;
	private TextView tv_contact_information;
	private RelativeLayout rl__contact_information;

	private ImageView rb_mobilepayment;
	private ImageView rb_alipaytopay;
	private ImageView rb_wechatpayment;
	private LinearLayout rl_applysp_receipt_address;
	private TextView tv_address;
	private Button bt_pay;
	private RegisterBean registerBean;
	
	/**
	 * Public and static, so any code can post payment outcomes to it, and each setListener call
	 * replaces it. what 1 carries an Alipay result string, 2 means paid, 3 means failed and 4
	 * means cancelled.
	 */
	public static Handler mHandler;
	/**
	 * SDK_PAY_FLAG and ALIPAY are both 1 but serve different switches: the first is a Handler
	 * message code, the second a pay type returned by the server.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int ALIPAY = 1;
	private static final int WECHAT = 2;
	private static final int UNIONPAY = 3;
	/**
	 * 1支付宝，2微信，3中联
	 */
	private int isPay = WECHAT;

	@Override
	protected Class<? extends Activity> getAbsClass() {
		return getClass();
	}

	@Override
	protected int getLayoutView() {
		SysApplication.getInstance().addActivity(this);
		return R.layout.activity_apply_for_spare_parts;
	}

	@Override
	protected void findViews() {

		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_contact_information = (TextView) findViewById(R.id.tv_contact_information);
		rl__contact_information = (RelativeLayout) findViewById(R.id.rl__contact_information);

		rb_mobilepayment = (ImageView) findViewById(R.id.rb_mobilepayment);
		rb_alipaytopay = (ImageView) findViewById(R.id.rb_alipaytopay);
		rb_wechatpayment = (ImageView) findViewById(R.id.rb_wechatpayment);

		img_back = (ImageView) findViewById(R.id.img_back);

		rl_applysp_receipt_address = (LinearLayout) findViewById(R.id.rl_applysp_receipt_address);
		bt_pay = (Button) findViewById(R.id.bt_pay);

		// The stored user info fills both fields first, and empty values are shown as empty text.
		registerBean = LoginUtils.getUserInfo(this);
		tv_address
				.setText(TextUtils.isEmpty(registerBean.getResidentAddress()) ? ""
						: registerBean.getResidentAddress());
		tv_contact_information
				.setText(TextUtils.isEmpty(registerBean.getMobile()) ? ""
						: registerBean.getMobile());

		String addressInformation = getIntent().getStringExtra("address");
		String phone = getIntent().getStringExtra("phone");
		// A non-empty intent extra takes precedence over the stored value.
		if (!StringTxtUtil.isNULL(addressInformation)) {
			tv_address.setText(addressInformation);
		}
		if (!StringTxtUtil.isNULL(phone)) {
			tv_contact_information.setText(phone);
		}
	}

	@Override
	protected void setListener() {
		tv_contact_information.setOnClickListener(this);
		rl__contact_information.setOnClickListener(this);
		rb_mobilepayment.setOnClickListener(this);
		rb_alipaytopay.setOnClickListener(this);
		rb_wechatpayment.setOnClickListener(this);
		img_back.setOnClickListener(this);
		bt_pay.setOnClickListener(this);
		rl_applysp_receipt_address.setOnClickListener(this);

		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SDK_PAY_FLAG: {
					// msg.obj must be the raw result string from the Alipay path. Only "9000"
					// counts as paid and closes the screen with RESULT_OK, "8000" shows a pending
					// toast, and anything else shows failure.
					PayResult payResult = new PayResult((String) msg.obj);
					/**
					 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
					 */
					payResult.getResult();// 同步返回需要验证的信息

					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						// 该笔订单是否真实支付成功，需要依赖服务端的异步通知
						checkUserApply();
						Toast.makeText(ApplyForSpareParts.this, "支付成功",
								Toast.LENGTH_LONG).show();
						setResult(RESULT_OK);
						finish();
					} else {
						// 该笔订单真实的支付结果，需要依赖服务端的异步通知。
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(ApplyForSpareParts.this, "支付结果确认中",
									Toast.LENGTH_LONG).show();

						} else {
							// 该笔订单支付失败。
							Toast.makeText(ApplyForSpareParts.this, "支付失败",
									Toast.LENGTH_LONG).show();
						}
					}
				}
					break;
				// Messages 2, 3 and 4 carry no payload: 2 is handled exactly like a paid Alipay
				// result, 3 only shows failure, and 4 only shows cancellation, leaving the screen
				// open.
				case 2:
					checkUserApply();
					Toast.makeText(ApplyForSpareParts.this, "支付成功",
							Toast.LENGTH_LONG).show();
					setResult(RESULT_OK);
					finish();
					break;
				case 3:
					Toast.makeText(ApplyForSpareParts.this, "支付失败",
							Toast.LENGTH_LONG).show();
					
					break;
				case 4:
					Toast.makeText(ApplyForSpareParts.this, "取消支付",
							Toast.LENGTH_LONG).show();

					break;
				default:
					break;
				}

			};
		};
	}
	private void checkUserApply(){
		// Only a user in STATUS_WAIT_APPLY moves to STATUS_APPLY_IMG and other statuses are left
		// alone, so a repeated call changes nothing.
		int status = LoginUtils.getUserStatus(this);
		if(status==LoginUtils.STATUS_WAIT_APPLY){
			LoginUtils.setUserStatus(ApplyForSpareParts.this,LoginUtils.STATUS_APPLY_IMG);
		}
	}
	/**
	 * 
	 * @param patymethod
	 *            付款方式 1:支付宝;2:微信;3:中联
	 * @param contactInformation
	 * @param address
	 */
	private void getData(int patymethod, String contactInformation,
			String address) {
		Utils.showProgressDialog(this);
		NewNetWork newNetWork = new NewNetWork(this, this);
		// 16 is the request code that onNetWorkSuccess and onNetWorkFail switch on, so the three
		// must stay in step. Note that address is passed before contact here, the reverse of
		// getData's parameters.
		newNetWork.PayParts(16, address, contactInformation, patymethod);

	}

	/**
	 * Click Event
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_applysp_receipt_address:
			// The address picker reports back under APPLY_SPARE_PARTS_ADDRESS, and
			// ContactInformation, which receives the stored mobile, reports back under
			// APPLY_SPARE_PARTS_PHONE.
			AddServerAddressActivity.Start(this, null, MainActivityFinal.APPLY_SPARE_PARTS_ADDRESS);
			break;
		case R.id.rl__contact_information:
			// 联系方式
			Intent contactInformation = new Intent(this,
					ContactInformation.class);
			contactInformation.putExtra("phone", registerBean.getMobile());
			startActivityForResult(contactInformation, MainActivityFinal.APPLY_SPARE_PARTS_PHONE);

			break;
		case R.id.rb_wechatpayment:
			// The three icons behave as one radio group: the tapped one gets pay_y, the other two
			// get pay_n, and isPay records the choice.
			rb_mobilepayment.setImageResource(R.mipmap.pay_n);
			rb_alipaytopay.setImageResource(R.mipmap.pay_n);
			rb_wechatpayment.setImageResource(R.mipmap.pay_y);
			isPay = WECHAT;
			break;
		case R.id.rb_alipaytopay:
			rb_mobilepayment.setImageResource(R.mipmap.pay_n);
			rb_alipaytopay.setImageResource(R.mipmap.pay_y);
			rb_wechatpayment.setImageResource(R.mipmap.pay_n);
			isPay = ALIPAY;
			break;
		case R.id.rb_mobilepayment:
			rb_mobilepayment.setImageResource(R.mipmap.pay_y);
			rb_alipaytopay.setImageResource(R.mipmap.pay_n);
			rb_wechatpayment.setImageResource(R.mipmap.pay_n);
			isPay = UNIONPAY;
			break;
		case R.id.bt_pay:
			// Both values are read back from the TextViews, so whatever the extras or pickers last
			// set is what gets sent. The address is checked before the phone.
			String phone = tv_contact_information.getText().toString();
			String address = tv_address.getText().toString();
			if (TextUtils.isEmpty(address)) {
				Toast.makeText(this, "请选择地址", Toast.LENGTH_LONG).show();
				return;
			}
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
				return;
			}
			getData(isPay, phone, address);
			break;
		case R.id.img_back:
			finish();
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case MainActivityFinal.APPLY_SPARE_PARTS_PHONE:
				String phone = data.getStringExtra("phone");
				// An empty or missing extra clears the field, and the pay button then rejects the
				// empty value.
				tv_contact_information
						.setText(TextUtils.isEmpty(phone) ? "" : phone);
				break;
			case MainActivityFinal.APPLY_SPARE_PARTS_ADDRESS:
				String address = data.getStringExtra("address");
				tv_address
						.setText(TextUtils.isEmpty(address) ? "" : address);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onNetWorkSuccess(int requestCode, Object... obj) {
		Utils.closeProgressDialog();
		switch (requestCode) {
		case 16:
			// obj[0] holds the pay type as text and obj[1] the order payload, a String for Alipay
			// or a WechatPayeEntity for WeChat. The dialog is closed before either starts.
			int payType = Integer.parseInt(obj[0].toString());
			switch (payType) {
			case ALIPAY:
				ITmainPayUtils.Alipany(this, mHandler, obj[1].toString());
				break;
			case WECHAT:
				ITmainPayUtils.wechatPay(this, (WechatPayeEntity) obj[1]);
				break;
			case UNIONPAY:
				break;
			}
			break;
		}
	}

	@Override
	public void onNetWorkFail(int requestCode, String ErrorMessage, Object... obj) {
		Utils.closeProgressDialog();
		switch (requestCode) {
			case 16:
				// Only request 16 shows the server's error text, while other codes just close the
				// dialog.
				Toast.makeText(this, ErrorMessage, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}
	}

}

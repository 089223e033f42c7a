/*
 * Lets the engineer type a bank card number, prefilled from the "bankAccount" extra when the
 * caller sends one, and returns it to the caller. Save sets a result before finishing, while back
 * finishes with no result.
 */
package com.dravodor.BroadBandEast.Engineer.activity.leftcolumn;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.base.BaseNetWorkActivity;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;

/**
 * 银行卡号：结果码 2 带回 "banknumber"
 */
public class BankAccount extends BaseNetWorkActivity {

	private ImageView img_back;
	private TextView tv_bankaccount_save;
	private EditText et_bank_account;

	@Override
	protected int getLayoutView() {
		// Registers the screen with SysApplication as a side effect of supplying the layout.
		SysApplication.getInstance().addActivity(this);
		return R.layout.activity_bank_account;
	}

	@Override
	protected void findViews() {
		tv_bankaccount_save = (TextView) findViewById(R.id.tv_bankaccount_save);
		et_bank_account = (EditText) findViewById(R.id.et_bank_account);
		img_back = (ImageView) findViewById(R.id.img_back);
		String bankAccount = getIntent().getStringExtra("bankAccount");
		// With no extra, the field keeps whatever the layout gives it.
		if (bankAccount != null) {
			et_bank_account.setText(bankAccount);
		}
	}

	@Override
	protected void setListener() {
		tv_bankaccount_save.setOnClickListener(this);
		img_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 保存银行卡号
			case R.id.tv_bankaccount_save:
				Intent intent = new Intent();
				// Sent as typed, with no check on length or digits; an empty field returns an
				// empty string.
				intent.putExtra("banknumber", et_bank_account.getText().toString());
				// Uses result code 2 instead of RESULT_OK, so the receiving screen has to compare
				// against 2.
				setResult(2, intent);
				finish();
				break;
			case R.id.img_back:
				finish();
				break;
			default:
				break;
		}
	}
}

/*
 * Lets the user edit a bank name and return it. A "bankName" extra pre-fills the field. Save
 * finishes with RESULT_FIRST_USER and the text under the lower-case key "bankname", while back
 * finishes without setting a result.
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

public class BankName extends BaseNetWorkActivity {

	private ImageView img_back;
	private TextView tv_bankname_save;

	private EditText et_bank_name;
	private String bankName;

	@Override
	protected int getLayoutView() {
		SysApplication.getInstance().addActivity(this);
		return R.layout.activity_bank_name;
	}

	@Override
	protected void findViews() {
		tv_bankname_save = (TextView) findViewById(R.id.tv_bankname_save);
		et_bank_name = (EditText) findViewById(R.id.et_bank_name);
		img_back = (ImageView) findViewById(R.id.img_back);
		// Only a non-null extra is copied, otherwise the field keeps whatever the layout gives it.
		bankName = getIntent().getStringExtra("bankName");
		if (bankName != null) {
			et_bank_name.setText(bankName);
		}
	}

	@Override
	protected void setListener() {
		tv_bankname_save.setOnClickListener(this);
		img_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 保存开户银行
			case R.id.tv_bankname_save:
				// CollectionAccount is never launched from this intent. It only carries the
				// "bankname" extra back to whichever screen started this one for a result.
				Intent intent = new Intent(this, CollectionAccount.class);
				intent.putExtra("bankname", et_bank_name.getText().toString());
				setResult(RESULT_FIRST_USER, intent);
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

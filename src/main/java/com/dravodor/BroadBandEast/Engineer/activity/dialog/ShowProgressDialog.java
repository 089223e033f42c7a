/*
 * Dialog offering two choice rows and a cancel row: ll_men or ll_woman writes its label into the
 * caller's TextView and the static sex field, then dismisses; ll_cancel dismisses with nothing
 * changed.
 */
package com.dravodor.BroadBandEast.Engineer.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;

public class ShowProgressDialog extends Dialog implements
		View.OnClickListener {
	private RelativeLayout ll_men, ll_woman;
	private LinearLayout ll_cancel;
	private Context context;
	private RelativeLayout view;
	private TextView tv_ed_sex;
	/**
	 * Static, so the last choice is shared by every instance and outlives the dialog; null until a
	 * choice row is tapped.
	 */
	public static String sex;

	public ShowProgressDialog(Activity context, TextView tv_ed_sex, int theme) {
		super(context, theme);

		// Errors while inflating or finding views are printed and swallowed, which can leave a
		// dialog without content or listeners.
		try {
			this.context = context;
			this.tv_ed_sex = tv_ed_sex;
			DisplayMetrics dm = new DisplayMetrics();
			context.getWindowManager().getDefaultDisplay().getMetrics(dm);
			view = (RelativeLayout) LayoutInflater.from(context).inflate(
					R.layout.editsex_dialog, null);
			this.setContentView(view);
			initView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		ll_men = (RelativeLayout) this.findViewById(R.id.ll_men);
		ll_men.setOnClickListener(this);
		ll_woman = (RelativeLayout) this.findViewById(R.id.ll_woman);
		ll_woman.setOnClickListener(this);
		ll_cancel = (LinearLayout) this.findViewById(R.id.ll_cancel);
		ll_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_men:
			sex = "男";
			// Writes straight into the TextView the caller passed in, so the caller needs no
			// callback to see the choice.
			tv_ed_sex.setText(sex);
			dismiss();
			break;
		case R.id.ll_woman:
			sex = "女";
			tv_ed_sex.setText(sex);
			dismiss();
			break;
		case R.id.ll_cancel:
			dismiss();
			break;
		default:
			break;
		}

	}

}

/*
 * Dialog that reuses the promptdialog layout and makes its message text the tap target: a tap
 * starts LoginActivity and dismisses the dialog.
 */
package com.dravodor.BroadBandEast.Engineer.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.login.LoginActivity;

public class RegisterSuccessDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private LinearLayout view;
	private TextView tv_cancel_login;
	private TextView tv_confirm_login;
	
	
	public RegisterSuccessDialog(Activity context,int theme) {
		super(context, theme);
	
		this.context = context;
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.promptdialog, null);
		this.setContentView(view);
		
		// The prompt text view is the view that onClick checks for, so tapping the message is what
		// leads to login.
		tv_cancel_login = (TextView) view.findViewById(R.id.tv_prompt_information);
		
		tv_cancel_login.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.tv_prompt_information:
			// Login is started before dismiss, with the Activity passed to the constructor as the
			// context.
			Intent confirmLogin = new Intent(context,LoginActivity.class);
			context.startActivity(confirmLogin);
			dismiss();
			break;

		default:
			break;
		}
	}

}

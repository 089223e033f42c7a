/*
 * Dialog that inflates the promptdialog layout and shows the given message in its text view; with
 * a null message, the text from the layout itself stays.
 */
package com.dravodor.BroadBandEast.Engineer.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;

/**
 * 提示信息的对话框
 */

public class PromptInformation extends Dialog {
	
	private Context context;
	private LinearLayout view;
	private TextView tv_prompt_information;
	
	
	public PromptInformation(Activity context,int theme,String information) {
		super(context, theme);

		this.context = context;
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.promptdialog, null);
		this.setContentView(view);
		
		// Looked up on the inflated root rather than the dialog, which works once setContentView
		// has run and before the dialog is shown.
		tv_prompt_information = (TextView) view.findViewById(R.id.tv_prompt_information);
		
		// 设置提示信息
		if (information != null) {
			tv_prompt_information.setText(information);
		}
	}

}

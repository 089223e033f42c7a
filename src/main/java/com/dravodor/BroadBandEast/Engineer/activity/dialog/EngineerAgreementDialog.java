/*
 * Dialog that shows the engineer agreement page in a WebView, with the URL passed through
 * BaseNetWork.getUrl and a progress dialog kept open until the page finishes loading. The cancel
 * button opens LoginActivity, reports to the caller's CloseDialog callback and then falls through
 * to dismiss. The agree button only dismisses.
 */
package com.dravodor.BroadBandEast.Engineer.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.login.LoginActivity;
import com.dravodor.BroadBandEast.Engineer.util.Utils;

public class EngineerAgreementDialog extends Dialog implements
		View.OnClickListener {
	private TextView bt_emd_cancel, bt_emd_agree;
	private Context context;
	private CloseDialog mCloseDialog;
	private RelativeLayout view;
	private String url = "http://agreement.example/api/engineer/h5/regAgreement";
	private WebView wv_engineer_agreement_dialog;

	public EngineerAgreementDialog(Activity context, int theme,
			CloseDialog mCloseDialog) {
		super(context, theme);

		// Any failure while inflating or wiring the views is printed and swallowed, so the
		// constructor does not throw but the dialog may end up without content.
		try {
			this.context = context;
			DisplayMetrics dm = new DisplayMetrics();
			this.mCloseDialog = mCloseDialog;
			context.getWindowManager().getDefaultDisplay().getMetrics(dm);
			view = (RelativeLayout) LayoutInflater.from(context).inflate(
					R.layout.engineeragreementdialog, null);
			this.setContentView(view);
			initView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {

		bt_emd_cancel = (TextView) this.findViewById(R.id.bt_emd_cancel);
		bt_emd_agree = (TextView) this.findViewById(R.id.bt_emd_agree);
		wv_engineer_agreement_dialog = (WebView) this
				.findViewById(R.id.wv_engineer_agreement_dialog);

		bt_emd_cancel.setOnClickListener(this);
		bt_emd_agree.setOnClickListener(this);

		wv_engineer_agreement_dialog.requestFocusFromTouch();
		// The progress dialog opened here is closed in onPageFinished below.
		Utils.showProgressDialog(context);
		wv_engineer_agreement_dialog.loadUrl(com.dravodor.BroadBandEast.Engineer.network.BaseNetWork.getUrl(context, url));
		// shouldOverrideUrlLoading loads each followed link in this same WebView and returns true,
		// so navigation stays inside the dialog.
		wv_engineer_agreement_dialog.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				Utils.closeProgressDialog();
				super.onPageFinished(view, url);
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_emd_cancel:
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
			// The callback receives the inflated root layout, not the clicked button.
			mCloseDialog.closeDialog(view);
			// 继续执行下面的 dismiss
		case R.id.bt_emd_agree:
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Implemented by whoever opens the dialog, so it can react when the user cancels the
	 * agreement.
	 */
	public interface CloseDialog {
		void closeDialog(View btn);
	}

}

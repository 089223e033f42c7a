/*
 * Fixed confirmation screen after real-name authentication is submitted. The constructor hides the
 * icon, history, message and button, shows the progress layout, and sets the title, review notice
 * and hint text.
 */
package com.dravodor.BroadBandEast.Engineer.view.mainview;

import android.content.Context;
import android.view.View;

/**
 * 描述:实名认证提交成功
 */
public class SubmitAuthView extends BaseView {
	public SubmitAuthView(Context context) {
		super(context);
		mIcon.setVisibility(View.GONE);
		mLayoutHistory.setVisibility(View.INVISIBLE);
		mMessage.setVisibility(View.GONE);
		mButton.setVisibility(View.GONE);
		mLayoutProgress.setVisibility(View.VISIBLE);
		mTitle.setText("提交成功");
		mTitle.setTextColor(0xff262626);
		mContent.setText("我们将在3个工作日内完成审核，请在收到审核结果的短信后再进入应用查看并继续操作");
		mPhoneHint.setText("如有疑问请咨询：客服电话");
	}

	@Override
	void buttonOnclick() {

	}
}

/*
 * Shows the About screen and routes its taps. The feedback row opens WelcomeViewPager with a
 * "welcome" extra of "1", and the about row asks a CheckVersionUpdataDialog to check the version.
 * The agreement text opens EngineerAgreement, and the back icon finishes. The activity registers
 * itself with SysApplication when its layout is requested, and it is the dialog's listener, so
 * version results come back through checkVersionResult.
 */
package com.dravodor.BroadBandEast.Engineer.activity.leftcolumn;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.base.BaseNetWorkActivity;
import com.dravodor.BroadBandEast.Engineer.activity.index.EngineerAgreement;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;
import com.dravodor.BroadBandEast.Engineer.view.CheckVersionUpdataDialog;
import com.dravodor.BroadBandEast.Engineer.viewpager.WelcomeViewPager;

public class About extends BaseNetWorkActivity implements CheckVersionUpdataDialog.CheckVerionListener {

	private ImageView img_back;
	private RelativeLayout rl_feedback;
	private TextView tv_about_user_agreement;
	private RelativeLayout rl_about_date;
	private CheckVersionUpdataDialog mCheckVersionUpdataDialog;

	@Override
	protected int getLayoutView() {
		SysApplication.getInstance().addActivity(this);
		return R.layout.activity_about;
	}

	@Override
	protected void findViews() {
		// The dialog is built here and reports back to this activity, so it has to exist before
		// the about row is tapped and onClick calls checkVersion.
		mCheckVersionUpdataDialog = new CheckVersionUpdataDialog(this);
		mCheckVersionUpdataDialog.setCheckVerionListener(this);
		img_back = (ImageView) findViewById(R.id.img_back);
		tv_about_user_agreement = (TextView) findViewById(R.id.tv_about_user_agreement);
		rl_feedback = (RelativeLayout) findViewById(R.id.rl_feedback);
		// The field name differs from the view id: this binds R.id.rl_about, which is the id
		// onClick matches to start the version check.
		rl_about_date = (RelativeLayout) findViewById(R.id.rl_about);
	}

	@Override
	protected void setListener() {
		img_back.setOnClickListener(this);
		tv_about_user_agreement.setOnClickListener(this);
		rl_feedback.setOnClickListener(this);
		rl_about_date.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_feedback:
				Intent welcomeViewPager = new Intent(this,
						WelcomeViewPager.class);
				welcomeViewPager.putExtra("welcome", "1");
				startActivity(welcomeViewPager);
				break;
			case R.id.rl_about:
				mCheckVersionUpdataDialog.checkVersion();
				break;
			case R.id.tv_about_user_agreement:
				Intent engineerAgreement = new Intent(this,
						EngineerAgreement.class);
				startActivity(engineerAgreement);
				break;
			case R.id.img_back:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void checkVersionResult(String message) {
		// A message from the version check is shown as a short toast, while the no-argument
		// overload below does nothing.
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void checkVersionResult() {
	}
}

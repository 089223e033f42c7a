/*
 * Base activity that subclasses extend to load server data: populateData hands off to the empty
 * getData hook, getLayoutView returns 0 so a subclass must supply its own layout, and onDestroy
 * unregisters the activity from the default EventBus.
 */
package com.dravodor.BroadBandEast.Engineer.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.smile.applibrary.BaseActivity;
import com.dravodor.BroadBandEast.Engineer.util.SharePreferenceUtil;

import de.greenrobot.event.EventBus;

public class BaseNetWorkActivity extends BaseActivity implements View.OnClickListener {
	protected SharePreferenceUtil mSharePreferenceUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the helper is already there for anything the superclass
		// onCreate runs.
		mSharePreferenceUtil=SharePreferenceUtil.getInstance(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutView() {
		return 0;// 禁止单独加载本类 需用子类重写此方法
	}

	@Override
	protected Class<? extends Activity> getAbsClass() {
		return BaseNetWorkActivity.class;
	}

	@Override
	protected void populateData() {// 加载数据
		getData();
	}

	protected void getData() {
		// 由子类获取服务器数据
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}

/*
 * The home screen, which hosts a DrawerLayout with a main view and a left menu. Start launches it
 * and then inspects push extras, opening MessageCenter for message type 3. The left menu's width
 * is set after layout so that the main view's menu icon stays uncovered. The icon toggles the
 * drawer, onResume refreshes user info on every return, and the back key needs a second press
 * within two seconds to close the screen. The static mOrderEntity is shared with other screens
 * such as ConfirmCompletion.
 */
package com.dravodor.BroadBandEast.Engineer.activity.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.base.BaseNetWorkActivity;
import com.dravodor.BroadBandEast.Engineer.bean.IndexIsStateBean;
import com.dravodor.BroadBandEast.Engineer.bean.OrderEntity;
import com.dravodor.BroadBandEast.Engineer.bean.RegisterBean;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;
import com.dravodor.BroadBandEast.Engineer.receiver.PushMessageEntity;

/**
 * 首页接单界面
 */
public class IndexActivity extends BaseNetWorkActivity implements
        DrawerListener {

    IndexIsStateBean indexIsStateBean;

    private DrawerLayout mDrawerLayout;
    private MainLeftLayout mViewLeft;
    private MainViewLayout_new mViewMain;
    /**
     * Static and public; ConfirmCompletion reads the order id from it.
     */
    public static OrderEntity mOrderEntity;
    private RegisterBean registerBean;
    private Gson gson;

    /**
     * The extras are copied into the launch intent, and the same extras are parsed after
     * startActivity, so any MessageCenter launch is requested after IndexActivity's.
     */
    public static void Start(Context context, Intent extra) {
        Intent intent = new Intent(context, IndexActivity.class);
        if (extra != null) {
            intent.putExtras(extra);
        }
        context.startActivity(intent);
        paserIntent(context, extra);
    }

    @Override
    protected Class<? extends Activity> getAbsClass() {
        return getClass();
    }

    @Override
    protected int getLayoutView() {
        SysApplication.getInstance().addActivity(this);
        return R.layout.activity_main;
    }

    @Override
    protected void findViews() {
        super.findViews();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.layout_main_drawerlayout);
        mViewMain = (MainViewLayout_new) findViewById(R.id.layout_main_view);
        mViewLeft = (MainLeftLayout) findViewById(R.id.layout_main_left);
        // 允许滑动
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        // 去掉阴影
        mDrawerLayout.setDrawerShadow(R.color.transparent,
                Gravity.START);
        // Drawer打开的时候，为主视图着色
        mDrawerLayout.setScrimColor(0);

        // Posted so that it runs after layout, when the widths are known; for example, a main view
        // 1080 px wide with a 150 px menu icon gives a 930 px menu.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                // 菜单宽度为主视图宽度减去菜单按钮宽度
                LayoutParams mViewLeftLayoutParams = mViewLeft.getLayoutParams();
                mViewLeftLayoutParams.width = mViewMain.getWidth() - mViewMain.mIvMenu.getWidth();
                mViewLeft.setLayoutParams(mViewLeftLayoutParams);
            }
        });

        mViewMain.mIvMenu.setOnClickListener(this);
        mDrawerLayout.setDrawerListener(this);
    }


    /**
     * Acts only when the JPushInterface.EXTRA_EXTRA string is present; it is parsed with fastjson
     * into PushMessageEntity.
     */
    private static void paserIntent(Context context, Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            if (intent.getExtras().getString(JPushInterface.EXTRA_EXTRA) != null) {
                PushMessageEntity mPushMessageEntity = JSON.parseObject(
                        intent.getExtras().getString(JPushInterface.EXTRA_EXTRA),
                        PushMessageEntity.class);

                // Only message type 3 has an action; all other types are ignored.
                switch (mPushMessageEntity.getMessageType()) {
                    case 3://消息系统
                        MessageCenter.Start(context, null);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so user info shown in the main view is refetched
        // each time.
        mViewMain.getUserInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Toggles the drawer: it closes the menu when it is open and opens it otherwise.
     */
    private void updataDrawerLayoutState() {
        if (mDrawerLayout.isDrawerOpen(mViewLeft)) {
            mDrawerLayout.closeDrawer(mViewLeft);
        } else {
            mDrawerLayout.openDrawer(mViewLeft);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the menu icon is handled; clicks from any other view are ignored.
        if (v == mViewMain.mIvMenu) {
            updataDrawerLayoutState();
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //    记录用户首次点击返回键的时间
    long backTime = 0;
    //    定义点击返回键之间的时间差，单位毫秒
    int outTime = 2 * 1000;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // backTime starts at 0, so the first press always shows the toast; for example, a
            // press at time t and another at t+1500 ms closes the screen, while a second press at
            // t+2500 ms only shows the toast again.
            if (System.currentTimeMillis() - backTime > outTime) {
                Toast.makeText(this, "再按一次退出IT侠", Toast.LENGTH_LONG).show();
            } else {
                finish();
            }
            // The timestamp is updated on every back press, so each press restarts the two-second
            // window.
            backTime = System.currentTimeMillis();
            // super.onKeyDown is skipped for the back key, so the default back behaviour is not
            // started from here.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}

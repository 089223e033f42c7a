/*
 * Shows a swipeable three-page welcome screen. On creation it registers itself in the app-wide
 * activity list and reads an optional "welcome" intent extra, which it passes to the third page
 * through a static field. It then saves the first-install marker and builds the pager. The
 * fragments are added in a fixed order, so that list order is the swipe order.
 */
package com.dravodor.BroadBandEast.Engineer.viewpager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;
import com.dravodor.BroadBandEast.Engineer.fragment.WelcomePageFragmentOne;
import com.dravodor.BroadBandEast.Engineer.fragment.WelcomePageFragmentThree;
import com.dravodor.BroadBandEast.Engineer.fragment.WelcomePageFragmentTwo;
import com.dravodor.BroadBandEast.Engineer.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class WelcomeViewPager extends FragmentActivity {

    private WelcomePageFragmentOne mWelcomePageFragmentOne;
    private WelcomePageFragmentTwo mWelcomePageFragmentTwe;
    private WelcomePageFragmentThree mWelcomePageFragmentThree;
    private ViewPager mWelcomeViewPager;
    private ViewPagerAdapter mViewPagerAdapter;
    List<Fragment> mFragment;
    protected SharePreferenceUtil mSharePreferenceUtil;
    private SharePreferenceUtil getmSharePreferenceUtil;
    private String welcome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysApplication.getInstance().addActivity(this);
        setContentView(R.layout.welcome_view_pager);
        mSharePreferenceUtil = SharePreferenceUtil.getInstance(this);
        // A missing or empty extra becomes "", so the value passed on is never null.
        welcome = TextUtils.isEmpty(getIntent().getStringExtra("welcome")) ? "" : getIntent().getStringExtra("welcome");
        // This is set before initView creates the third page.
        WelcomePageFragmentThree.welcome = welcome;
        // This is written on every launch of this screen, not only the first.
        mSharePreferenceUtil.saveIsFirstInstall("FirstInstall");
        // This must follow setContentView, because initView looks up vp_welcome in that layout.
        initView();
    }

    private void initView() {
        mWelcomeViewPager  =  (ViewPager) findViewById(R.id.vp_welcome);
        mWelcomePageFragmentOne  =  new WelcomePageFragmentOne();
        mWelcomePageFragmentTwe  =  new WelcomePageFragmentTwo();
        mWelcomePageFragmentThree = new WelcomePageFragmentThree();
        mFragment = new ArrayList<Fragment>();

        mFragment.add(mWelcomePageFragmentOne);
        mFragment.add(mWelcomePageFragmentTwe);
        mFragment.add(mWelcomePageFragmentThree);
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(),mFragment);
        // The adapter gets the activity's support fragment manager and the three-page list.
        mWelcomeViewPager.setAdapter(mViewPagerAdapter);


    }

}

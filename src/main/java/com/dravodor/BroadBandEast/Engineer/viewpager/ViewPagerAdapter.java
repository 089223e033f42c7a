/*
 * Serves pages from a list the caller builds. The pager asks getCount for the number of pages and
 * then asks getItem for the fragment at each position.
 */
package com.dravodor.BroadBandEast.Engineer.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 引导页适配器：按列表顺序显示各页
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept by reference, not copied, so getItem and getCount always read its
        // current contents.
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The position must be between 0 and size - 1, or List.get throws.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}

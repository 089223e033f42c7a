package com.dravodor.BroadBandEast.Engineer.fragment;

import android.support.v4.app.Fragment;

/**
 * 我的侧滑
 *
 */
public class LeftSliderFragment extends Fragment {
}

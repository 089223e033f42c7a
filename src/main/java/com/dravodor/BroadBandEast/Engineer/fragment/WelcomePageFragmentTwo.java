package com.dravodor.BroadBandEast.Engineer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravodor.BroadBandEast.Engineer.R;

/**
 * 引导页第二页
 */
public class WelcomePageFragmentTwo extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.welcome_page_two, container, false);
    }
}

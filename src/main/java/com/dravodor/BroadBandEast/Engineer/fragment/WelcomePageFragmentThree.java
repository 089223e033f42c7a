package com.dravodor.BroadBandEast.Engineer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravodor.BroadBandEast.Engineer.R;

/**
 * 引导页最后一页：首次安装时进入应用，从"关于"打开时返回
 */
public class WelcomePageFragmentThree extends Fragment {
    /**
     * "1"：从"关于"打开
     */
    public static String welcome;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.welcome_page_three, container, false);
        view.findViewById(R.id.bt_welcome_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"1".equals(welcome)) {
                    // 首次安装标记已由引导页保存，启动页这次会转到登录或首页
                    startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName()));
                }
                getActivity().finish();
            }
        });
        return view;
    }
}

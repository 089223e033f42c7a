/*
 * Shows the engineer agreement as a web page that loads as soon as the views are found, with a
 * back arrow that closes the screen.
 */
package com.dravodor.BroadBandEast.Engineer.activity.index;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.base.BaseNetWorkActivity;
import com.dravodor.BroadBandEast.Engineer.network.BaseNetWork;

/**
 * 工程师协议
 */
public class EngineerAgreement extends BaseNetWorkActivity {
    private ImageView img_back;
    private WebView wv_agreement;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_engineer_agreement;
    }

    @Override
    protected Class<? extends Activity> getAbsClass() {
        return getClass();
    }

    @Override
    protected void findViews() {
        img_back = (ImageView) findViewById(R.id.img_back);
        wv_agreement = (WebView) findViewById(R.id.wv_agreement);
        // The address goes through BaseNetWork.getUrl with this context before loading, instead of
        // being loaded as written.
        wv_agreement.loadUrl(BaseNetWork.getUrl(this, "http://agreement.example/api/engineer/h5/regAgreement"));
    }

    @Override
    protected void setListener() {
        img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compared by reference, since img_back is the only view given this listener.
        if (v == img_back) {
            finish();
        }
    }
}

/*
 * Shows the forum page in a WebView, with a back button that closes the screen. The address goes
 * through BaseNetWork.getUrl before loading, and the progress dialog opened before the load is
 * closed when a page finishes.
 */
package com.dravodor.BroadBandEast.Engineer.activity.leftcolumn;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;
import com.dravodor.BroadBandEast.Engineer.util.Utils;

/**
 * 技术论坛
 */

public class TechnologyForum  extends AppCompatActivity{
    private WebView wv_forum;
    private ImageView img_back;
    private String url="http://forum.example/";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technology_forum);
        SysApplication.getInstance().addActivity(this);
        wv_forum = (WebView) findViewById(R.id.wv_forum);
        img_back = (ImageView) findViewById(R.id.img_back);
        // Lets the WebView take focus on touch, so form fields in the page can receive typing.
        wv_forum.requestFocusFromTouch();
        Utils.showProgressDialog(this);
        wv_forum.loadUrl(com.dravodor.BroadBandEast.Engineer.network.BaseNetWork.getUrl(this, url));
        wv_forum.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this same WebView rather than handed to another app.
                view.loadUrl(url);

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for each finished page, links included; only the first load opened a
                // dialog.
                Utils.closeProgressDialog();
                super.onPageFinished(view, url);
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

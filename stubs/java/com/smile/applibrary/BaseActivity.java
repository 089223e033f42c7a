package com.smile.applibrary;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the app library's base screen (com.smile.applibrary is not served): sets the
 * content view from getLayoutView(), then runs findViews(), setListener() and populateData().
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutView());
        findViews();
        setListener();
        populateData();
    }

    protected abstract int getLayoutView();

    protected abstract Class<? extends Activity> getAbsClass();

    protected void findViews() {
    }

    protected void setListener() {
    }

    protected void populateData() {
    }
}

/*
 * Activity that adds itself to the shared SysApplication instance whenever its onClick runs, and
 * does nothing else.
 */
package com.dravodor.BroadBandEast.Engineer.activity.index;

import android.app.Activity;
import android.view.View;

import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;

public class index_webActivity extends Activity implements View.OnClickListener  {

    @Override
    public void onClick(View v) {
        SysApplication.getInstance().addActivity(this);
    }

}

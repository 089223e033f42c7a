/*
 * Abstract status card for the main screen's states that have no order. It inflates a shared
 * layout with an icon, title, content, button, message and phone hint, and handles their clicks. A
 * tap on the button goes to each subclass's buttonOnclick, and a tap on the history row opens the
 * history screen. Subclasses set texts and visibility after super(context) returns, because the
 * fields are only assigned during construction.
 */
package com.dravodor.BroadBandEast.Engineer.view.mainview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.leftcolumn.HistoryRecord;

public abstract class BaseView extends LinearLayout implements View.OnClickListener {

    protected Context mContext;

    protected LinearLayout mLayoutHistory;
    protected LinearLayout mLayoutProgress;
    protected ImageView mIcon;
    protected TextView mTitle;
    protected TextView mContent;
    protected TextView mButton;
    protected TextView mMessage;
    protected TextView mPhoneHint;

    public BaseView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        inflate(mContext, R.layout.layout_main_item_base, this);
        mLayoutHistory = (LinearLayout) findViewById(R.id.layout_history);
        mLayoutProgress = (LinearLayout) findViewById(R.id.layout_auth_progress);
        mIcon = (ImageView) findViewById(R.id.iv_icon);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mContent = (TextView) findViewById(R.id.tv_content);
        mButton = (TextView) findViewById(R.id.tv_button);
        mMessage = (TextView) findViewById(R.id.tv_message);
        mPhoneHint = (TextView) findViewById(R.id.tv_phone_hint);
        // Both listeners are this object, so onClick tells the two sources apart by identity.
        mButton.setOnClickListener(this);
        mLayoutHistory.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view == mButton) {
            buttonOnclick();
        } else if(view == mLayoutHistory) {
            Intent historyRecord = new Intent(mContext, HistoryRecord.class);
            mContext.startActivity(historyRecord);
        }
    }

    /**
     * Called only from onClick for the main button; subclasses whose button is hidden leave it
     * empty.
     */
    abstract void buttonOnclick();
}

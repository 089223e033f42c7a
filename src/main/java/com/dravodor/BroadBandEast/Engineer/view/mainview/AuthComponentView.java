/*
 * Fixed status card shown after a submission. It hides the history row, message and button, so
 * buttonOnclick stays empty, and fills the icon and texts.
 */
package com.dravodor.BroadBandEast.Engineer.view.mainview;

import android.content.Context;

import com.dravodor.BroadBandEast.Engineer.R;

public class AuthComponentView extends BaseView {

    public AuthComponentView(Context context) {
        super(context);
        mLayoutHistory.setVisibility(INVISIBLE);
        mMessage.setVisibility(INVISIBLE);
        mButton.setVisibility(INVISIBLE);
        mIcon.setImageResource(R.mipmap.expression);
        mTitle.setText("您已提交成功");
        mContent.setText("我们将对您的情况进行审核，通过后会立即发货");
        mPhoneHint.setText("如有疑问请咨询：客服电话");
    }

    @Override
    void buttonOnclick() {

    }
}

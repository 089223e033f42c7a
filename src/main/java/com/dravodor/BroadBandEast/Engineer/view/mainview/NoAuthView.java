/*
 * Status card for an engineer who has not done real-name verification. Only the icon, title and
 * button stay in view, and the button opens the real-name verification screen.
 */
package com.dravodor.BroadBandEast.Engineer.view.mainview;

import android.content.Context;
import android.content.Intent;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.index.RealNameAuthentication;

public class NoAuthView extends BaseView {

    public NoAuthView(Context context) {
        super(context);
        mLayoutHistory.setVisibility(INVISIBLE);
        // GONE removes the content line from the layout, while the INVISIBLE parts still take up
        // space.
        mContent.setVisibility(GONE);
        mMessage.setVisibility(INVISIBLE);
        mPhoneHint.setVisibility(INVISIBLE);
        mIcon.setImageResource(R.mipmap.real_name_authentications);
        mTitle.setText("您尚未实名认证");
        mButton.setText("实名认证");
    }


    @Override
    void buttonOnclick() {
        Intent realNameAuthenrtication = new Intent(mContext, RealNameAuthentication.class);
        mContext.startActivity(realNameAuthenrtication);
    }
}

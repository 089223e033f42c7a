/*
 * Status card for the off-duty state with no order, showing only the icon and a title prompting a
 * switch to on-duty. The button is gone, so buttonOnclick is never reached and stays empty.
 */
package com.dravodor.BroadBandEast.Engineer.view.mainview;

import android.content.Context;

import com.dravodor.BroadBandEast.Engineer.R;

public class OffWorkView extends BaseView {


    public OffWorkView(Context context) {
        super(context);
        mLayoutHistory.setVisibility(INVISIBLE);
        mContent.setVisibility(GONE);
        mMessage.setVisibility(GONE);
        mButton.setVisibility(GONE);
        mPhoneHint.setVisibility(GONE);
        mIcon.setImageResource(R.mipmap.real_name_authentications);
        mTitle.setText("您还没有接到工单，切换为上班状态接单吧");
    }


    @Override
    void buttonOnclick() {

    }
}

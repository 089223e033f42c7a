/*
 * Status card shown after real-name verification succeeds but before spare parts are applied for.
 * It hides the history row, message and phone hint, fills the icon and texts, and its button opens
 * the spare parts application screen.
 */
package com.dravodor.BroadBandEast.Engineer.view.mainview;

import android.content.Context;
import android.content.Intent;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.leftcolumn.ApplyForSpareParts;

public class GetComponentView extends BaseView {

    public GetComponentView(Context context) {
        super(context);
        mLayoutHistory.setVisibility(INVISIBLE);
        mMessage.setVisibility(INVISIBLE);
        mPhoneHint.setVisibility(INVISIBLE);
        mIcon.setImageResource(R.mipmap.expression);
        mTitle.setText("实名认证成功");
        mContent.setText("但您尚未申请备品备件，请尽快申请吧！");
        mButton.setText("备品备件申请");
    }

    @Override
    void buttonOnclick() {
        Intent applyForSpareParts = new Intent(mContext, ApplyForSpareParts.class);
        mContext.startActivity(applyForSpareParts);
    }
}

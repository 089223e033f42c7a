/*
 * Status card saying that no payout account is bound. It hides the content, message and phone
 * hint, leaves the icon, title and button, and the button opens the account management screen.
 */
package com.dravodor.BroadBandEast.Engineer.view.mainview;

import android.content.Context;
import android.content.Intent;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.leftcolumn.CollectionAccount;

public class BankCardBindView extends BaseView {

    public BankCardBindView(Context context) {
        super(context);
        mLayoutHistory.setVisibility(INVISIBLE);
        mContent.setVisibility(GONE);
        mMessage.setVisibility(GONE);
        mPhoneHint.setVisibility(GONE);
        mIcon.setImageResource(R.mipmap.real_name_authentications);
        mTitle.setText("您尚未绑定收款账号，无法与您结算费用");
        mButton.setText("账户管理");
    }


    @Override
    void buttonOnclick() {
        Intent intent = new Intent(mContext, CollectionAccount.class);
        mContext.startActivity(intent);
    }
}

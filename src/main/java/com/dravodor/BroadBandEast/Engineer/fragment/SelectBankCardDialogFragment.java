/*
 * Shows a bank picker as a full-width, undimmed dialog pinned to the bottom of the screen. Once
 * the view exists, it requests the bank list, parses the reply with Gson into
 * CollectionAccountBean items and fills the wheel from them. Confirm hands the account at the
 * wheel's current index to the listener, and cancel notifies the listener. onViewClick itself does
 * not dismiss the dialog. setSelectedBankListener must be called for either button to reach the
 * caller.
 */
package com.dravodor.BroadBandEast.Engineer.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.adapter.leftcolumn.SelectBankCardListAdapter;
import com.dravodor.BroadBandEast.Engineer.base.BaseDialogFragment;
import com.dravodor.BroadBandEast.Engineer.bean.CollectionAccountBean;
import com.dravodor.BroadBandEast.Engineer.bean.PublicEncryptionListBean;
import com.dravodor.BroadBandEast.Engineer.bean.RequestBean;
import com.dravodor.BroadBandEast.Engineer.bean.ResultBean;
import com.dravodor.BroadBandEast.Engineer.city.wheel.WheelView;
import com.dravodor.BroadBandEast.Engineer.util.SocketListener;
import com.dravodor.BroadBandEast.Engineer.util.VolleySocket;

import java.util.List;

/**
 * 选择银行，公共方法
 */

public class SelectBankCardDialogFragment extends BaseDialogFragment {

    @Bind(R.id.wheelview_select_bank_card)
    WheelView mWheelViewSelectBankCard;

    private View mLayoutView;
    /**
     * Null until a successful response arrives. Confirm indexes this list with the wheel's current
     * item.
     */
    private List<CollectionAccountBean> mCollectionAccountList;
    /**
     * Null until setSelectedBankListener is called, and both buttons check it first.
     */
    private onSelectedBankListener mSelectedBankListener;

    public interface onSelectedBankListener {
        void onSelectBankChangedResult(CollectionAccountBean accountBean);
        void onSelectBankCancel();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A dim amount of 0 leaves the screen behind the dialog undarkened.
        getDialog().getWindow().setDimAmount(0.0f);
        mLayoutView = inflater.inflate(R.layout.dialog_select_bank_card, null);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // Taps outside the dialog do not close it.
        getDialog().setCanceledOnTouchOutside(false);
        // Binding must follow inflation, since the wheel is looked up inside mLayoutView.
        ButterKnife.bind(this, mLayoutView);
        return mLayoutView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts only after binding, so the response guard can see the bound wheel.
        getBankCardDatas();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the wheel field, which makes a late response skip binding.
        ButterKnife.unbind(this);
    }

    /**
     * 初始化选择银行列表数据
     */
    public void getBankCardDatas() {
        try {
            RequestBean m_request = new RequestBean();
            m_request.setContext(getActivity());
            m_request.setListener(new SocketListener() {
                @Override
                public void response(ResultBean result) {
                    // Only a successful response fills the list and binds the wheel; otherwise,
                    // or once the dialog is closed and its wheel unbound, nothing is bound.
                    if (result.isSucceed() && mWheelViewSelectBankCard != null) {
                        Gson gson = new Gson();
                        result.getStr_result();
                        // The reply text is parsed as a PublicEncryptionListBean, whose message
                        // holds the account list.
                        PublicEncryptionListBean publicEncryptionBean = gson.fromJson(result.getStr_result(), PublicEncryptionListBean.class);
                        mCollectionAccountList = publicEncryptionBean.getMessage();
                        bindBandCardList();
                    }
                }
            });
            m_request.setUrl("http://api.example/api/engineer/baseData/getBankList");
            // The reply is delivered to the listener set above rather than returned here.
            VolleySocket.getStringRequest(m_request);
        } catch (Exception e) {
            // Failures while building or sending the request are only printed, and the wheel stays
            // without an adapter.
            e.printStackTrace();
        }
    }

    /**
     * 绑定银行卡列表
     */
    private void bindBandCardList() {
        // Replaces the wheel's adapter with one built over the newly received list.
        mWheelViewSelectBankCard.setViewAdapter(new SelectBankCardListAdapter(getActivity(), mCollectionAccountList));
    }

    @OnClick({R.id.tv_confirm, R.id.tv_cancel})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Until a non-empty list has arrived there is nothing to pick, and confirm does
                // nothing.
                if (mSelectedBankListener != null && mCollectionAccountList != null && mCollectionAccountList.size() > 0) {
                    // For example, with the wheel on item 2, the third account in the list is
                    // passed on.
                    mSelectedBankListener.onSelectBankChangedResult(mCollectionAccountList.get(mWheelViewSelectBankCard.getCurrentItem()));
                }
                break;
            case R.id.tv_cancel:
                // Cancel reports to the listener even when no list has arrived.
                if (mSelectedBankListener != null){
                    mSelectedBankListener.onSelectBankCancel();
                }
                break;
        }
    }

    public void setSelectedBankListener(onSelectedBankListener selectedBankListener) {
        mSelectedBankListener = selectedBankListener;
    }
}

/*
 * Shows a picker dialog with two wheels, one of provinces and one of the chosen province's cities,
 * both filled by web requests. Once the view is created, the province list is requested; its reply
 * stores the list, requests the first province's cities and sets the province wheel's adapter.
 * Each move of the province wheel requests that province's cities, and the matching reply replaces
 * the city list and its adapter. The confirm and cancel clicks only report to the listener given
 * through setAddressChangedListener; onViewClick itself does not dismiss the dialog.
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.adapter.leftcolumn.CityListWheelAdapter;
import com.dravodor.BroadBandEast.Engineer.adapter.leftcolumn.ProvinceListWheelAdapter;
import com.dravodor.BroadBandEast.Engineer.base.BaseDialogFragment;
import com.dravodor.BroadBandEast.Engineer.bean.ProvinceModelMessage;
import com.dravodor.BroadBandEast.Engineer.bean.PublicCityModelMessage;
import com.dravodor.BroadBandEast.Engineer.bean.RequestBean;
import com.dravodor.BroadBandEast.Engineer.bean.ResultBean;
import com.dravodor.BroadBandEast.Engineer.city.model.CityModel;
import com.dravodor.BroadBandEast.Engineer.city.model.ProvinceModel;
import com.dravodor.BroadBandEast.Engineer.city.wheel.OnWheelChangedListener;
import com.dravodor.BroadBandEast.Engineer.city.wheel.WheelView;
import com.dravodor.BroadBandEast.Engineer.util.SocketListener;
import com.dravodor.BroadBandEast.Engineer.util.VolleySocket;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectProvinceAndCityDialogFragment extends BaseDialogFragment implements OnWheelChangedListener {
    @Bind(R.id.wheelview_select_province)
    WheelView mWhellViewSelectProvince;
    @Bind(R.id.wheelview_select_city)
    WheelView mWhellViewSelectCity;

    /**
     * May stay null; both clicks then do nothing.
     */
    private onAddressChangedListener mAddressChangedListener;
    /**
     * Null until the province reply; wheel index i shows element i, which onChanged and the
     * confirm click rely on.
     */
    private List<ProvinceModel> mProvinceList;
    /**
     * The city list last accepted by getCityData; null until the first city reply.
     */
    private List<CityModel> mCityList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No dimming, a transparent window background, full width and bottom gravity make the
        // layout show as a strip along the bottom of the screen over an undimmed activity.
        getDialog().getWindow().setDimAmount(0);
        View layoutView = inflater.inflate(R.layout.dialog_select_province_city, null);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // Touching outside does not cancel the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        // Binding here fills both wheel fields before onViewCreated uses them; without it
        // setListener would throw a NullPointerException.
        ButterKnife.bind(this, layoutView);
        return layoutView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listener first, then the request; both use the wheels bound in onCreateView.
        setListener();
        initData();
    }

    private void setListener() {
        // Only the province wheel reports changes; the city wheel's position is read when confirm
        // is clicked.
        mWhellViewSelectProvince.addChangingListener(this);
    }

    private void initData() {
        getProvinceData();
    }

    private void bindProvinceList() {
        // A new adapter is built over the current list each time, replacing the wheel's contents.
        mWhellViewSelectProvince.setViewAdapter(new ProvinceListWheelAdapter(getActivity(), mProvinceList));
    }

    private void bindCityList() {
        mWhellViewSelectCity.setViewAdapter(new CityListWheelAdapter(getActivity(), mCityList));
    }

    /**
     * 获取省
     */
    protected void getProvinceData() {
        RequestBean m_request = new RequestBean();
        m_request.setContext(getActivity());
        m_request.setListener(new SocketListener() {
            @Override
            public void response(ResultBean result) {
                // A reply that arrives after the dialog is closed (no activity any more) is
                // dropped.
                if (getActivity() == null) {
                    return;
                }
                if (result.isSucceed()) {
                    try {
                        Gson gson = new Gson();
                        result.getStr_result();
                        ProvinceModelMessage message = gson.fromJson(result.getStr_result(),
                                ProvinceModelMessage.class);
                        // Result 0 is taken as success; any other code leaves the province wheel
                        // without an adapter and shows no toast.
                        if (message.getResult() == 0) {
                            mProvinceList = message.getMessage();
                            // An empty or missing list returns before binding, so confirm then
                            // reports a null province and a null city.
                            if (mProvinceList == null || mProvinceList.size() <= 0) {
                                return;
                            }
                            // The first province's cities are requested before the adapter is set;
                            // mProvinceList is already stored, which the city reply needs for its
                            // check.
                            getCityData(mProvinceList.get(0).getId());
                            bindProvinceList();
                        } else if (message.getResult() == 3) {
                        }
                    } catch (JsonSyntaxException e) {
                        // A malformed body shows the same toast as a failed request.
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "解析省失败", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "解析省失败", Toast.LENGTH_LONG).show();
                }
            }
        });
        m_request.setUrl("http://api.example/api/engineer/baseData/getProvinceList");
        VolleySocket.getStringRequest(m_request);
    }

    /**
     * 获取城市
     */
    protected void getCityData(final long provinceId) {
        RequestBean m_request = new RequestBean();
        m_request.setContext(getActivity());
        m_request.setListener(new SocketListener() {
            @Override
            public void response(ResultBean result) {
                // A reply that arrives after the dialog is closed (no activity any more) is
                // dropped.
                if (getActivity() == null) {
                    return;
                }
                if (result.isSucceed()) {
                    try {
                        Gson gson = new Gson();
                        PublicCityModelMessage message = gson.fromJson(result.getStr_result(),
                                PublicCityModelMessage.class);
                        // Only the reply for the province now on the wheel is kept, since the
                        // replies to a scroll across several provinces may come in any order.
                        if (message.getResult() == 0 && provinceId == mProvinceList.get(mWhellViewSelectProvince.getCurrentItem()).getId()) {
                            mCityList = message.getMessage();
                            bindCityList();
                        } else if (message.getResult() == 3) {
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "解析市失败", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "解析市失败", Toast.LENGTH_LONG).show();
                }
            }
        });
        Map<String, String> map = new HashMap<String, String>();
        // The id goes as its decimal text, so 15 becomes "15".
        map.put("provinceId", provinceId + "");
        m_request.setStr_parmas(map);
        m_request.setUrl("http://api.example/api/engineer/baseData/getCityList");
        VolleySocket.getStringRequest(m_request);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Each side is the element under its wheel, or null when its list is null or
                // empty; before any city reply, for example, the listener gets (province, null).
                if (mAddressChangedListener != null)
                    mAddressChangedListener.onSelectProvinceAndCityChangedResult(mProvinceList != null && mProvinceList.size() > 0 ? mProvinceList.get(mWhellViewSelectProvince.getCurrentItem()) : null, mCityList != null && mCityList.size() > 0 ? mCityList.get(mWhellViewSelectCity.getCurrentItem()) : null);
                break;
            case R.id.tv_cancel:
                if (mAddressChangedListener != null)
                    mAddressChangedListener.onSelectProvinceAndCityCancel();
                break;
            default:
                break;
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only the province wheel registers this listener, so other ids fall to default.
        switch (wheel.getId()) {
            case R.id.wheelview_select_province:
                // newValue indexes mProvinceList directly because the province adapter is built
                // from that list.
                getCityData(mProvinceList.get(newValue).getId());
                break;

            default:
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the click reports off.
     */
    public void setAddressChangedListener(onAddressChangedListener addressChangedListener) {
        mAddressChangedListener = addressChangedListener;
    }

    /**
     * Callback for the caller; either argument of the result method can be null as described at
     * the confirm click.
     */
    public interface onAddressChangedListener {
        void onSelectProvinceAndCityChangedResult(ProvinceModel province, CityModel city);

        void onSelectProvinceAndCityCancel();
    }
}

/*
 * Lets the engineer pick spare parts to request, along with a contact phone and delivery address,
 * and submit the request. findViews fills phone and address from the stored login info and fetches
 * the catalog, and resultSuccess flattens the items of all groups into mSumitList, zeroes their
 * counts and expands each group. isResult tells resultSuccess which request answered: "2" for the
 * catalog, "1" once submit is pressed, after which success returns RESULT_OK to the caller. The
 * adapter, which is handed this activity, holds the running total in its static totalPrice, which
 * both setAnim and the submit read.
 */
package com.dravodor.BroadBandEast.Engineer.activity.leftcolumn;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.base.BaseNetWorkActivity;
import com.dravodor.BroadBandEast.Engineer.adapter.leftcolumn.SSparePartsItemAdapter;
import com.dravodor.BroadBandEast.Engineer.bean.RegisterBean;
import com.dravodor.BroadBandEast.Engineer.bean.SubmitSparePartsDate;
import com.dravodor.BroadBandEast.Engineer.bean.SupplementarySparePartsBean;
import com.dravodor.BroadBandEast.Engineer.bean.SupplementarySparePartsItemBean;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;
import com.dravodor.BroadBandEast.Engineer.map.AddServerAddressActivity;
import com.dravodor.BroadBandEast.Engineer.network.NetWork;
import com.dravodor.BroadBandEast.Engineer.util.LoginUtils;
import com.dravodor.BroadBandEast.Engineer.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 补充备品备件
 */

public class SupplementarySpareParts extends BaseNetWorkActivity implements NetWork.NetWorkListener {
    private ImageView img_back;
    private SubmitSparePartsDate submitSparePartsDate;//添加备品备件提交合集
    private RelativeLayout rl_sp_phone, rl_receipt_address;
    private TextView tv_sp_phone, tv_tijiao, tv_sp_address;
    private RegisterBean registerBean;
    /**
     * Stays "2" until submit is pressed, then becomes "1"; resultSuccess branches on it.
     */
    private String isResult = "2";//判断网络请求
    private ExpandableListView list_material_consumption;
    private SSparePartsItemAdapter supplementarySparePartsAdapter;
    /**
     * Filled in resultSuccess with every item from every group, each starting at count zero; this
     * whole list is what gets submitted.
     */
    private List<SupplementarySparePartsItemBean> mSumitList;//已选择的备品备件
    private List<SupplementarySparePartsBean> mEquipmentList;//所有的备品备件
    private ViewGroup anim_mask_layout;
    private TextView buyNumView;
    public static String isFirstComeIn = "1";

    @Override
    protected int getLayoutView() {
        SysApplication.getInstance().addActivity(this);
        return R.layout.supplementary_spare_parts;
    }

    @Override
    protected void findViews() {
        tv_sp_phone = (TextView) findViewById(R.id.tv_sp_phone);
        rl_sp_phone = (RelativeLayout) findViewById(R.id.rl_sp_phone);
        list_material_consumption = (ExpandableListView) findViewById(R.id.list_material_consumption);
        rl_receipt_address = (RelativeLayout) findViewById(R.id.rl_receipt_address);
        img_back = (ImageView) findViewById(R.id.img_back);
        registerBean = LoginUtils.getUserInfo(this);
        tv_tijiao = (TextView) findViewById(R.id.tv_tijiao);
        tv_sp_address = (TextView) findViewById(R.id.tv_sp_address);
        buyNumView = (TextView) findViewById(R.id.tv_count_price);

        mEquipmentList = new ArrayList<>();
        tv_sp_phone = (TextView) findViewById(R.id.tv_sp_phone);
        submitSparePartsDate=new SubmitSparePartsDate();
        // The adapter is given this activity as well as the group list, which resultSuccess later
        // fills in place.
        supplementarySparePartsAdapter = new SSparePartsItemAdapter(this, mEquipmentList, this);

        list_material_consumption.setAdapter(supplementarySparePartsAdapter);

        //补充备品备件的电话与地址
        tv_sp_phone.setHint("请输入手机号");
        // Phone and address default to the logged-in user's stored values; the hints only appear
        // when those are empty.
        tv_sp_phone.setText(registerBean.getMobile());
        tv_sp_address.setHint("请选择服务地址");
        tv_sp_address.setText(registerBean.getResidentAddress());
        // Returning true consumes group clicks, so groups stay expanded and cannot be collapsed by
        // tapping.
        list_material_consumption.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        Utils.showProgressDialog(this);
        new NetWork(this, this).getAddSpareParts();
    }

    @Override
    protected void setListener() {
        rl_sp_phone.setOnClickListener(this);
        tv_tijiao.setOnClickListener(this);
        img_back.setOnClickListener(this);
        rl_receipt_address.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tijiao://提交
                Gson gson = new Gson();
                // Set before the request goes out so that its reply takes the submit branch of
                // resultSuccess.
                isResult = "1";
                submitSparePartsDate.setMessage(mSumitList);
                gson.toJson(submitSparePartsDate.getMessage());
                // The SubmitSparePartsDate wrapper holding mSumitList is serialized and sent as
                // the items payload.
                String json = gson.toJson(submitSparePartsDate);
                // Address and phone are read from the displayed text; the prompts are only hints,
                // so an empty field is sent empty. The total is the adapter's static totalPrice,
                // sent as a string.
                new NetWork(this, this).getSubmitSupplementSP(tv_sp_address.getText().toString(), tv_sp_phone.getText().toString(),
                        "" + SSparePartsItemAdapter.totalPrice, json);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_receipt_address://收货地址
                // Request code 50 is matched in onActivityResult to take the chosen address from
                // the "address" extra.
                AddServerAddressActivity.Start(this, null, 50);
                break;
            case R.id.rl_sp_phone: {//补充备品备件修改手机号码
                Intent intent = new Intent(this, EditPhone.class);
                intent.putExtra("inphone", tv_sp_phone.getText().toString());
                // EditPhone gets the current number and status "2"; request code 30 brings the
                // edited number back under "inphone".
                intent.putExtra("status", "2");
                startActivityForResult(intent, 30);
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the result is not RESULT_OK, phone and address keep their current text.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 30: {//补充备件
                    String inphone = data.getStringExtra("inphone");
                    tv_sp_phone.setText(inphone);
                }
                break;
                case 50://收货地址
                    String address = data.getStringExtra("address");
                    tv_sp_address.setText(address);
                    break;
            }
        }
    }

    /**
     * 创建动画层
     */
    private ViewGroup createAnimLayout() {
        // The overlay is added straight to the window's decor view, so the moving view can travel
        // across the whole screen.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE - 1);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * 将View添加到动画层
     */
    private View addViewToAnimLayout(final ViewGroup parent, final View view, int[] location) {
        // The start location becomes the view's left and top margins, placing it at that point
        // inside the full-screen overlay.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Moves v from startLocation toward the total view and refreshes the total text when done;
     * each call adds a new overlay layer to the window.
     */
    public void setAnim(final View v, int[] startLocation) {
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(v);// 把动画小球添加到动画层
        final View view = addViewToAnimLayout(anim_mask_layout, v, startLocation);
        int[] endLocation = new int[2];// 存储动画结束位置的X、Y坐标
        // The total view's position in the window is the target of the vertical move.
        buyNumView.getLocationInWindow(endLocation);

        // 计算位移
        int endX = 0 - startLocation[0] + 40;// 动画位移的X坐标
        int endY = endLocation[1] - startLocation[1];// 动画位移的y坐标
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        // Linear horizontal motion combined with accelerating vertical motion bends the path into
        // a falling curve.
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        // With false, each child keeps its own interpolator instead of sharing one from the set.
        AnimationSet set = new AnimationSet(false);

        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        // Both moves run together over the same 800 ms.
        set.setDuration(800);// 动画的执行时间
        view.startAnimation(set);
        // 动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                // At the end the view is hidden and the total text is refreshed from the adapter's
                // static totalPrice.
                v.setVisibility(View.GONE);
                buyNumView.setText(SSparePartsItemAdapter.totalPrice + "");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    @Override
    public void resultSuccess(Object... obj) {
        Utils.closeProgressDialog();
        // After a submit, the server message is shown and RESULT_OK is returned, so SpareParts
        // refetches its list.
        if (isResult.equals("1")) {
            Toast.makeText(this, obj[0].toString(), Toast.LENGTH_LONG).show();
            Intent intent = new Intent(this, SpareParts.class);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // For the catalog request, obj[0] is already the list of groups, not JSON.
            List<SupplementarySparePartsBean> groupList = (List<SupplementarySparePartsBean>) obj[0];
            mSumitList = new ArrayList<>();
            for (int i = 0; i < groupList.size(); i++) {//将所有的子集添加到一个List里面
                mSumitList.addAll(groupList.get(i).getList());
            }
            for (SupplementarySparePartsItemBean entity : mSumitList) {//初始化
                entity.setDeFaultCount(0);
            }

            // Groups are appended to the list the adapter already holds, and the adapter is then
            // told to refresh.
            mEquipmentList.addAll(groupList);//设置父级数据

            supplementarySparePartsAdapter.notifyDataSetChanged();//列表刷新

            // Read before any group is expanded, the row count equals the number of groups.
            int groupCount = list_material_consumption.getCount();
            for (int i = 0; i < groupCount; i++) {//展开所有列
                list_material_consumption.expandGroup(i);
            }
            // Removes the expand arrow, since groups are always open.
            list_material_consumption.setGroupIndicator(null);//列表指示器为空
        }
    }

    @Override
    public void resultFail(Object... obj) {
        Utils.closeProgressDialog();
        Toast.makeText(this, obj[0].toString(), Toast.LENGTH_LONG).show();
    }

    /**
     * 添加方法
     */
    public void addItem(String itemId) {
        for (SupplementarySparePartsItemBean entity : mSumitList) {
            if (entity.getId().equals(itemId)) {//判断id是不是一样
                entity.setDeFaultCount(entity.getDeFaultCount());
                break;
            }
        }
    }

    /**
     * 减少方法
     */
    public void rovmeItem(String itemId) {
        for (SupplementarySparePartsItemBean item : mSumitList
                ) {
            // Only an item with a positive count matches; items at zero are passed over.
            if (item.getId().equals(itemId) && item.getDeFaultCount() > 0) {
                item.setDeFaultCount(item.getDeFaultCount());
                break;
            }
        }
    }

}

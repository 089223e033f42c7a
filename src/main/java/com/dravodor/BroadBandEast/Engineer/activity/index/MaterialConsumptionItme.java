/*
 * Shows the material stock list for an order and passes the whole list on to the submission
 * screen. When the views are ready, findViews posts the login ticket to the stock endpoint. The
 * reply is a set of groups, each with a tool list. The groups fill the adapter's backing list in
 * place. Every group's tools are also gathered into mSumitList, with each count set to zero.
 * Tapping submit turns mSumitList into JSON and starts CCDan with it and the order id. setAnim is
 * a public helper: it flies a view toward the count label in a curve, then shows
 * GoodsAdapter.totalPrice there.
 */
package com.dravodor.BroadBandEast.Engineer.activity.index;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.base.BaseNetWorkActivity;
import com.dravodor.BroadBandEast.Engineer.adapter.GoodsAdapter;
import com.dravodor.BroadBandEast.Engineer.adapter.index.MaterialConsumptionItmeAdapter;
import com.dravodor.BroadBandEast.Engineer.bean.MaterialConsumptionBean;
import com.dravodor.BroadBandEast.Engineer.bean.MaterialConsumptionListBean;
import com.dravodor.BroadBandEast.Engineer.bean.PublicEncryptionBean;
import com.dravodor.BroadBandEast.Engineer.bean.PublicMaterialConsumptionBean;
import com.dravodor.BroadBandEast.Engineer.bean.RequestBean;
import com.dravodor.BroadBandEast.Engineer.bean.ResultBean;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;
import com.dravodor.BroadBandEast.Engineer.bean.ToolSpendListBean;
import com.dravodor.BroadBandEast.Engineer.network.NetWork;
import com.dravodor.BroadBandEast.Engineer.util.LoginUtils;
import com.dravodor.BroadBandEast.Engineer.util.SocketListener;
import com.dravodor.BroadBandEast.Engineer.util.Utils;
import com.dravodor.BroadBandEast.Engineer.util.VolleySocket;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaterialConsumptionItme extends BaseNetWorkActivity implements NetWork.NetWorkListener {
    private List<Map<String, Object>> getStringJson;
    private List<Map<String, Object>> getStringToJson;
    private ImageView img_back;
    private ListView list_material_consumption;
    private MaterialConsumptionItmeAdapter materialConsumptionItmeAdapter;
    private PublicEncryptionBean publicEncryptionBean;
    public static String isFirstComeIn="1";



    private List<ToolSpendListBean> toolSpendListBeanList;
    /**
     * Holds every tool from every group in one list. It stays null until the first successful
     * reply, so onClick has to check it for null before it reads the size.
     */
    private List<MaterialConsumptionListBean> mSumitList;

    private Gson gson;
    /**
     * The adapter gets this same list object. Later changes are made in place (clear, addAll), so
     * the adapter sees them after notifyDataSetChanged.
     */
    private List<MaterialConsumptionBean> materialConsumptionBeanList = new ArrayList<>();
    private TextView tv_tijiao;

    private TextView buyNumView;
    private ViewGroup anim_mask_layout;

    private String orderid;

    @Override
    protected int getLayoutView() {
        //添加Activity到堆栈
        SysApplication.getInstance().addActivity(this);
        // This step also registers the activity with SysApplication, before the layout id is
        // returned.
        return R.layout.activity_material_consumption_itme;

    }

    @Override
    protected void findViews() {
        list_material_consumption = (ListView) findViewById(R.id.list_material_consumption);
        // The adapter is built over the list while it is still empty. It gets this activity as its
        // context and also as its third argument.
        materialConsumptionItmeAdapter = new MaterialConsumptionItmeAdapter(this, materialConsumptionBeanList, this);
        list_material_consumption.setAdapter(materialConsumptionItmeAdapter);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_tijiao = (TextView) findViewById(R.id.tv_tijiao);
        // The order id comes from OrderTwo's extra. It is null if the extra is absent, and it is
        // only forwarded to CCDan on submit.
        orderid=getIntent().getStringExtra("orderid");
        tv_tijiao.setOnClickListener(this);
        img_back.setOnClickListener(this);
        buyNumView = (TextView) findViewById(R.id.tv_count_price);
        getStringJson = new ArrayList<>();
        getStringToJson = new ArrayList<>();
        toolSpendListBeanList=new ArrayList<>();

        toolSpendListBeanList=(List<ToolSpendListBean>) getIntent().getSerializableExtra("toolSpendListBeanList");

        // The request is started last, so the ListView, adapter and count label all exist before
        // any reply can reach the listener.
        getDataMaterialConsumption();


    }

    /**
     * Clears the shown groups and builds a listener that parses the reply. The ticket is then sent
     * through VolleySocket, and the result arrives later in response().
     */
    public void getDataMaterialConsumption() {
        SocketListener m_listener = null;
        materialConsumptionBeanList.clear();


        if (m_listener == null) {
            m_listener = new SocketListener() {
                @Override
                public void response(ResultBean result) {
                    String json;
                    JsonObject object;
                    if (result.isSucceed()) {
                        try {
                            gson = new Gson();

                            json = result.getStr_result();
                            object = new JsonParser().parse(json).getAsJsonObject();
                            // A nonzero "result" means the server refused the request, and its
                            // "message" text is shown as a toast. Zero means the full body is
                            // parsed as a stock list.
                            int resultCode = object.get("result").getAsInt();
                            if (resultCode != 0) {//请求失败的情况
                                String resultData = object.get("message").getAsString();
                                Toast.makeText(MaterialConsumptionItme.this, resultData, Toast.LENGTH_LONG).show();
                            } else if (resultCode == 0) {

                                // The same JSON is parsed again, this time into the bean type. Its
                                // message field carries the list of groups.
                                PublicMaterialConsumptionBean pbulicMaterialConsumptionBean = gson.fromJson(json, PublicMaterialConsumptionBean.class);
                                List<MaterialConsumptionBean> listMaterialConsumptionBean = pbulicMaterialConsumptionBean.getMessage();
                                mSumitList = new ArrayList<>();

                                // Gathers the groups' tool lists in order. For example, groups
                                // with 2 and 3 tools give a 5-entry mSumitList.
                                for (int i = 0; i < listMaterialConsumptionBean.size(); i++) {
                                    mSumitList.addAll(listMaterialConsumptionBean.get(i).getToolList());
                                }
                                for (MaterialConsumptionListBean entity : mSumitList) {
                                    // Every entry starts at 0, whatever count the server sent.
                                    entity.setCount(0);
                                }

                                // If the reply has no groups, the adapter is not notified, and
                                // mSumitList stays empty, so submit shows the no-data toast.
                                if (listMaterialConsumptionBean.size() > 0) {
                                    materialConsumptionBeanList.addAll(listMaterialConsumptionBean);
                                    materialConsumptionItmeAdapter.notifyDataSetChanged();
                                }

                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // This runs when the request itself failed (isSucceed false), as opposed
                        // to a server-side refusal.
                        Toast.makeText(MaterialConsumptionItme.this, "操作失败", Toast.LENGTH_LONG).show();
                    }
                }
            };
        }


        RequestBean m_request = new RequestBean();
        m_request.setContext(this);
        m_request.setListener(m_listener);

        Map<String, String> user_info = new HashMap<String, String>();
        // The login ticket is the only parameter sent.
        user_info.put("ticket", LoginUtils.getTicket(this));


        m_request.setStr_parmas(user_info);
        m_request.setUrl("https://service.example/api/engineer/toolstcok/list");
        VolleySocket.getStringRequest(m_request);

    }

    /**
     * 创建动画层
     *
     * @return 动画层
     */
    private ViewGroup createAnimLayout() {
        // Adds a full-screen, transparent LinearLayout on top of the window's decor view, so an
        // animated view can move anywhere on screen.
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE - 1);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * 将要执行动画的view 添加到动画层
     *
     * @param vg
     * @param view
     * @return
     */
    private View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
        // Window coordinates become margins inside the full-screen layer, so the view appears at
        // its original on-screen spot.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * 设置动画点 向上抛物线动画
     *
     * @param v
     * @param startLocation
     */
    public void setAnim(final View v, int[] startLocation) {
        anim_mask_layout = null;
        // A new layer is created on every call, and the view to animate is placed inside it.
        anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(v);//把动画小球添加到动画层
        final View view = addViewToAnimLayout(anim_mask_layout, v, startLocation);
        int[] endLocation = new int[2];// 存储动画结束位置的X、Y坐标
        buyNumView.getLocationInWindow(endLocation); // shopCart是那个购物车

        // 计算位移
        int endX = 0 - startLocation[0] + 40;// 动画位移的X坐标
        int endY = endLocation[1] - startLocation[1];// 动画位移的y坐标
        TranslateAnimation translateAnimationX = new TranslateAnimation(0,
                endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0,
                0, endY);
        // A linear X combined with an accelerating Y makes the path curve like a throw.
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        // Passing false lets each child keep its own interpolator. The 800 ms duration set below
        // applies to both children.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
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
                // Once the flight ends, the view is hidden and the count label shows the static
                // total from GoodsAdapter.
                v.setVisibility(View.GONE);
                buyNumView.setText(String.valueOf(GoodsAdapter.totalPrice));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_tijiao:
                Gson gson = new Gson();
                // A null mSumitList (no reply yet) is treated as empty.
                int count = mSumitList == null ? 0 : mSumitList.size();
                if (count > 0) {

                    // Every entry is serialized, including those still at count 0, and handed to
                    // CCDan as a string extra.
                    String detailsJson = gson.toJson(mSumitList);
                    Intent intent = new Intent(this, com.dravodor.BroadBandEast.Engineer.activity.index.CCDan.class);
                    intent.putExtra("detailsJson", detailsJson);
                    intent.putExtra("orderid",orderid);
                    startActivity(intent);

                } else {
                    Toast.makeText(this, "目前没有数据", Toast.LENGTH_LONG).show();
                }


                break;

            case R.id.img_back:
                finish();
                break;
        }


    }


    @Override
    public void resultSuccess(Object... obj) {
        // This callback opens CCDan without extras. Its toast text comes from obj[0], so obj[0]
        // must be non-null.
        Utils.closeProgressDialog();

        Intent intnet = new Intent(this, CCDan.class);
        startActivity(intnet);
        Toast.makeText(this, obj[0].toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void resultFail(Object... obj) {

        Utils.closeProgressDialog();
        // obj[0] holds the failure text, and it must be non-null.
        Toast.makeText(this, obj[0].toString(), Toast.LENGTH_LONG).show();

    }

    List<BigInteger> bigIntegers = new ArrayList<>();

    public void addItem(BigInteger id) {
        for (MaterialConsumptionListBean entity : mSumitList) {
            if (entity.getToolstockId() == id) {
                entity.setCount(entity.getCount());
                Integer count = entity.getCount();
                Log.i("count", count + "");
                break;
            }
        }
    }

    public void rovmeItem(BigInteger id) {
        for (MaterialConsumptionListBean entity : mSumitList) {
            if (entity.getToolstockId() == id) {
                if (entity.getCount() > 0) {
                    entity.setCount(entity.getCount());
                    break;
                }
            }
        }

    }

}

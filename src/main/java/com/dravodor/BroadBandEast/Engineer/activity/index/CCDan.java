/*
 * Shows a read-only list of material consumption passed in as JSON and submits it for an order.
 * findViews reads the detailsJson and orderid extras, sets up the adapter, and calls initData.
 * initData parses the JSON with Gson into the displayed list, sums the total price, and builds a
 * parallel list holding only toolstock id and count. The commit button serializes that parallel
 * list and sends it with the order id through NetWork.getMaterialConsumption. The server message
 * is then shown through resultSuccess or resultFail.
 */
package com.dravodor.BroadBandEast.Engineer.activity.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.base.BaseNetWorkActivity;
import com.dravodor.BroadBandEast.Engineer.adapter.index.CCDanListAdapter;
import com.dravodor.BroadBandEast.Engineer.bean.MaterialConsumptionListBean;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;
import com.dravodor.BroadBandEast.Engineer.bean.ToolSpendBackstageJson;
import com.dravodor.BroadBandEast.Engineer.network.NetWork;
import com.dravodor.BroadBandEast.Engineer.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CCDan extends BaseNetWorkActivity implements NetWork.NetWorkListener {

    private ImageView img_back;
    private ListView lv_details_from;
    private CCDanListAdapter formAdapter;
    /**
     * Submission payload, built once in initData and serialized again on every commit tap.
     */
    private List<ToolSpendBackstageJson> toolSpendBackstageJsonList;
    private ImageView img_commit_consumption;
    List<MaterialConsumptionListBean> toolSpendListBeanList;
    private String orderid;
    Gson gson ;
    private TextView tv_total_money;
    /**
     * Accumulated inside initData by adding price times count for each line.
     */
    private double totalPrice;

    @Override
    protected int getLayoutView() {
        // Registration with SysApplication happens here because this is the hook the base activity
        // calls for the layout.
        SysApplication.getInstance().addActivity(this);
        return R.layout.activity_ccdan;
    }

    @Override
    protected void findViews() {
        img_back = (ImageView) findViewById(R.id.img_back);
        // The raw JSON is stored before initData runs, since initData parses this field.
        detailsJson = getIntent().getStringExtra("detailsJson");
        lv_details_from = (ListView) findViewById(R.id.lv_details_from);
        img_commit_consumption = (ImageView) findViewById(R.id.img_commit_consumption);
        orderid = getIntent().getStringExtra("orderid");
        tv_total_money = (TextView) findViewById(R.id.tv_total_money);
        toolSpendBackstageJsonList = new ArrayList<>();
        toolSpendListBeanList = new ArrayList<>();
        // The adapter holds the same list instance that initData fills, so notifyDataSetChanged is
        // enough to show the parsed lines.
        formAdapter= new CCDanListAdapter(CCDan.this,toolSpendListBeanList);
        lv_details_from.setAdapter(formAdapter);

        initData();
    }

    private String detailsJson;

    public void initData(){
        toolSpendListBeanList.clear();

        Gson gson = new Gson();
        List<MaterialConsumptionListBean> toolSpendListBean = new ArrayList<>();
        // detailsJson must be a JSON array of consumption lines; when the extra is missing, Gson
        // returns null and the addAll below throws.
        toolSpendListBean = gson.fromJson(detailsJson, new TypeToken<List<MaterialConsumptionListBean>>() {}.getType());

        toolSpendListBeanList.addAll(toolSpendListBean);
        formAdapter.notifyDataSetChanged();

        for(int i = 0;i<toolSpendListBeanList.size();i++){
            // Count is truncated to an int before multiplying; price 2.5 with count 4 adds 10.0.
            totalPrice +=toolSpendListBeanList.get(i).getPrice()*toolSpendListBeanList.get(i).getCount().intValue();
            ToolSpendBackstageJson toolSpendBackstageJson = new ToolSpendBackstageJson();
            // Only count and toolstock id are copied, since those are the fields sent on commit.
            toolSpendBackstageJson.setCount(toolSpendListBeanList.get(i).getCount());
            toolSpendBackstageJson.setToolstockId(toolSpendListBeanList.get(i).getToolstockId());
            toolSpendBackstageJsonList.add(toolSpendBackstageJson);
        }
        gson.toJson(toolSpendBackstageJsonList);
        tv_total_money.setText("总金额："+totalPrice+"元");


    }


    @Override
    protected void setListener() {
        img_back.setOnClickListener(this);
        img_commit_consumption.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this activity as their listener, so the view id selects the action.
        switch (v.getId()){

            case R.id.img_commit_consumption:
                gson = new Gson();
                Utils.showProgressDialog(CCDan.this);
                String items = gson.toJson(toolSpendBackstageJsonList);
                // The reply comes back through resultSuccess or resultFail, which both close the
                // progress dialog.
                new NetWork(this,CCDan.this).getMaterialConsumption(orderid,items);
                break;
            case R.id.img_back:
                // This static flag on MaterialConsumptionItme is set only on the back path, not
                // after a successful commit.
                MaterialConsumptionItme.isFirstComeIn = "2";
                finish();
                break;

        }
    }

    @Override
    public void resultSuccess(Object... obj) {
        Utils.closeProgressDialog();
        // obj[0] is shown as the server's message before the screen closes.
        Toast.makeText(CCDan.this,obj[0].toString(),Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void resultFail(Object... obj) {
        Utils.closeProgressDialog();
        // On failure the screen stays open with the same payload, so the user can tap commit
        // again.
        Toast.makeText(CCDan.this,obj[0].toString(),Toast.LENGTH_LONG).show();
    }
}

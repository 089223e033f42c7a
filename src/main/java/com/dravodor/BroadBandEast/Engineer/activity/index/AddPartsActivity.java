/*
 * Lets an engineer request new parts for delivery to a service address. onCreate prefills phone
 * and address from the stored user info, then loads the full parts list under request code 18.
 * Rows show sale prices, and plus and minus change each entry's selectedNum within 0..count. The
 * phone and address are edited on other screens, and onActivityResult writes them back under codes
 * 30 and 50. Submit checks the address, then the phone, then that at least one part is selected.
 * It then sends those fields, the rounded total and a JSON list of id and count under code 19, and
 * on success returns RESULT_OK and closes.
 */
package com.dravodor.BroadBandEast.Engineer.activity.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.leftcolumn.EditPhone;
import com.dravodor.BroadBandEast.Engineer.bean.PartsEntity;
import com.dravodor.BroadBandEast.Engineer.bean.RegisterBean;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;
import com.dravodor.BroadBandEast.Engineer.map.AddServerAddressActivity;
import com.dravodor.BroadBandEast.Engineer.map.PublicListViewAdapter;
import com.dravodor.BroadBandEast.Engineer.map.ViewHolder;
import com.dravodor.BroadBandEast.Engineer.network.BaseNetWork;
import com.dravodor.BroadBandEast.Engineer.network.NewNetWork;
import com.dravodor.BroadBandEast.Engineer.util.ImageLoaderUtils;
import com.dravodor.BroadBandEast.Engineer.util.LoginUtils;
import com.dravodor.BroadBandEast.Engineer.util.Utils;

import java.util.ArrayList;

public class AddPartsActivity extends FragmentActivity implements View.OnClickListener,BaseNetWork.NetWorkCallBack{
    private ImageView mIvBack;
    private TextView mTvSubmit,mTvTotal,mTvPhone,mTvAddress;
    private PublicListViewAdapter<PartsEntity> mAdapter;
    /**
     * Adapter data and the source for both the total and the submitted list; selectedNum on each
     * entry holds the user's choice.
     */
    private ArrayList<PartsEntity> mList=new ArrayList<>();
    private ListView mListView;

    private Context mContext;
    private LinearLayout mTvAddressLayout;

    /**
     * Read once in initviews; it supplies only the starting phone and address, which later screens
     * may overwrite in the text views.
     */
    private RegisterBean registerBean;

    public static void Start(Context context, Intent extra) {
        Intent intent = new Intent(context, AddPartsActivity.class);
        if (extra != null) {
            intent.putExtras(extra);
        }
        context.startActivity(intent);
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        SysApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_add_parts);
        initviews();
        setlistener();
        getEngineerParts();
    }

    private void initviews() {
        mListView= (ListView) findViewById(R.id.lv_use);
        mTvSubmit=(TextView)findViewById(R.id.tv_submit);
        mTvPhone=(TextView)findViewById(R.id.tv_phone_number);
        mTvAddress=(TextView)findViewById(R.id.tv_address);
        mTvTotal=(TextView) findViewById(R.id.tv_total_money);
        mIvBack=(ImageView)findViewById(R.id.iv_back);
        mTvAddressLayout=(LinearLayout)findViewById(R.id.layout_add_address);
        registerBean= LoginUtils.getUserInfo(mContext);
        // Empty stored values become empty text, which submit later rejects with a toast.
        mTvPhone.setText(TextUtils.isEmpty(registerBean.getMobile())?"":registerBean.getMobile());
        mTvAddress.setText(TextUtils.isEmpty(registerBean.getResidentAddress())?"":registerBean.getResidentAddress());
        mAdapter=new PublicListViewAdapter<PartsEntity>(mContext,mList,R.layout.item_use_parts) {
            @Override
            public void setItemView(ViewHolder mViewHolder, final PartsEntity entity) {
                ImageView icon= mViewHolder.getView(R.id.iv_item_picture);
                TextView name= mViewHolder.getView(R.id.tv_item_name);
                TextView price= mViewHolder.getView(R.id.tv_item_price);
                TextView num= mViewHolder.getView(R.id.tv_item_num);
                ImageView add= mViewHolder.getView(R.id.iv_item_add);
                ImageView sub= mViewHolder.getView(R.id.iv_item_sub);
                TextView title= mViewHolder.getView(R.id.tv_item_title);

                // The minus button and the count are hidden at zero, so a fresh row shows only the
                // plus button; both must be reset on every bind because rows are recycled.
                sub.setVisibility(entity.getSelectedNum()>0?View.VISIBLE:View.GONE);
                num.setVisibility(entity.getSelectedNum()>0?View.VISIBLE:View.GONE);

                ImageLoader.getInstance().displayImage(entity.getBanner(), icon, ImageLoaderUtils.getPictureOptions());
                name.setText(TextUtils.isEmpty(entity.getName())?"无":entity.getName());
                // Sale price, not price, is shown; calculateTotal uses the same field, so the row
                // prices and the total agree.
                price.setText("￥"+entity.getSaleprice()+"/"+entity.getUnit());
                num.setText(""+entity.getSelectedNum());

                // Shows the category header only on the first row of each category, found by
                // getPositionForSection.
                if (getPositionForSection(entity.getCatname()) == mViewHolder.getPositon()) {
                    title.setText(entity.getCatname());
                    title.setVisibility(View.VISIBLE);
                } else {
                    title.setVisibility(View.GONE);
                }
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addPart(entity);
                    }
                });
                sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        subPart(entity);
                    }
                });
            }


        };

        mListView.setAdapter(mAdapter);
    }

    private void addPart(PartsEntity entity) {
        // The cap here is the entry's count; at the cap a tap on plus is ignored.
        if (entity.getSelectedNum()<entity.getCount()) {
            entity.setSelectedNum(entity.getSelectedNum()+ 1);
            mAdapter.notifyDataSetChanged();
            calculateTotal();
        }
    }

    private void subPart(PartsEntity entity) {
        if (entity.getSelectedNum()>0){
            entity.setSelectedNum(entity.getSelectedNum()-1);
            mAdapter.notifyDataSetChanged();
            calculateTotal();
        }
    }

    /**
     * Rounds to two decimals, so a float sum such as 7.3899999 becomes 7.39; the same rounded value
     * is both shown and sent with the request.
     */
    private float calculateTotal() {
        float total=0;
        for (PartsEntity entity:mList){
            total+=entity.getSaleprice()*entity.getSelectedNum();
        }
        int money = Math.round(total * 100);
        float mTotalMoney = money / 100f;
        mTvTotal.setText("共"+mTotalMoney+"元");
        return mTotalMoney;
    }
    /**
     * First index whose catname matches, or -1; scanned once per bound row.
     */
    private int getPositionForSection(String title) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getCatname().equals(title)) {
                return i;
            }
        }

        return -1;
    }
    private void getEngineerParts() {
        Utils.showProgressDialog(mContext);
        // Request code 18 routes the reply to the matching case in the callbacks.
        new NewNetWork(mContext,this).getAllPartsList(18);
    }

    private void setlistener() {
        mTvSubmit.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvPhone.setOnClickListener(this);
        mTvAddress.setOnClickListener(this);
        // The address text and its surrounding layout both open the address picker.
        mTvAddressLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v==mIvBack){
            finish();
        }else if (v==mTvSubmit){
            submit();
        }else  if(v==mTvPhone)//联系电话
        {
            Intent intent = new Intent(this, EditPhone.class);
            intent.putExtra("inphone",mTvPhone.getText().toString());//手机号码
            intent.putExtra("status","2");//固定要写2过去
            // Code 30 is matched in onActivityResult, which reads the edited number back from the
            // inphone extra.
            startActivityForResult(intent, 30);
        }else if (v==mTvAddress||v==mTvAddressLayout){//服务地址
            AddServerAddressActivity.Start(this,null,50);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the fields keep their previous text.
        if(resultCode==RESULT_OK){
            switch (requestCode) {
                case 30:
                    String inphone = data.getStringExtra("inphone");//手机号码
                    mTvPhone.setText(inphone);
                    break;
                // Code 50 takes the chosen address from the address extra.
                case 50:
                    String address = data.getStringExtra("address");
                    mTvAddress.setText(address);
                    break;
            }
        }
    }

    private void submit() {
        // Checks run in this order and stop at the first failure, each with its own toast, before
        // any list is built.
        if (TextUtils.isEmpty(mTvAddress.getText().toString())){
            Toast.makeText(mContext,"请选择服务地址",Toast.LENGTH_SHORT).show();
            return;
        }else if (TextUtils.isEmpty(mTvPhone.getText().toString())){
            Toast.makeText(mContext,"请输入手机号",Toast.LENGTH_SHORT).show();
            return;
        }
        // Each selected entry becomes one JsonSubmit; its field names id and deFaultCount become
        // the JSON keys.
        ArrayList<JsonSubmit> list=new ArrayList<>();
        for (PartsEntity entity:mList){
            if (entity.getSelectedNum()>0){
                JsonSubmit mJsonSubmit=new JsonSubmit();
                mJsonSubmit.id=entity.getId();
                mJsonSubmit.deFaultCount=entity.getSelectedNum();
                list.add(mJsonSubmit);
            }
        }
        // With address and phone present but nothing selected, no request is made.
        if (list.size()==0){
            Toast.makeText(mContext,"请选择配件",Toast.LENGTH_SHORT).show();
        }else {
            Utils.showProgressDialog(mContext);
            // calculateTotal runs again here, so the sent total also refreshes the on-screen
            // total.
            new NewNetWork(mContext,this).requestParts(19, mTvAddress.getText().toString(),mTvPhone.getText().toString(),calculateTotal(), JSON.toJSONString(list));
        }
    }

    @Override
    public void onNetWorkSuccess(int requestCode, Object... obj) {
        Utils.closeProgressDialog();
        switch (requestCode){
            case 18:
                // Only parts are loaded here; nothing is prefilled, so the list is redrawn without
                // recomputing the total.
                ArrayList<PartsEntity> List= (ArrayList<PartsEntity>) obj[0];
                if (List.size() > 0) {
                    mList.addAll(List);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case 19:
                Toast.makeText(mContext,"申请成功",Toast.LENGTH_SHORT).show();
                // RESULT_OK lets a caller that started this screen for a result know the request
                // went through.
                setResult(RESULT_OK);
                finish();
                break;
        }

    }

    @Override
    public void onNetWorkFail(int requestCode, String ErrorMessage, Object... obj) {
        // Failures only show the server message; the selection stays so the user can retry.
        Utils.closeProgressDialog();
        switch (requestCode){
            case 18:
                Toast.makeText(mContext, ErrorMessage, Toast.LENGTH_SHORT).show();
                break;
            case 19:
                Toast.makeText(mContext, ErrorMessage, Toast.LENGTH_SHORT).show();
                break;
        }
    }
    /**
     * One line of the submitted JSON: a part id and how many of it are requested.
     */
    private class JsonSubmit{
        public int id;
        public int deFaultCount;
    }
}

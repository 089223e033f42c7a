/*
 * Shows the engineer's profile and a list of user evaluations. The header values (rating, name,
 * title, skill, description and avatar) are read from SpUtils. The evaluation list is requested
 * from NetWork.getEngineerHomePage during findViews. The JSON reply is parsed with Gson in
 * resultSuccess, and a failure shows the returned message instead.
 */
package com.dravodor.BroadBandEast.Engineer.activity.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.base.BaseNetWorkActivity;
import com.dravodor.BroadBandEast.Engineer.adapter.index.EngineerHomePageAdapter;
import com.dravodor.BroadBandEast.Engineer.bean.EngineerHomePageBean;
import com.dravodor.BroadBandEast.Engineer.bean.EngineerHomePageListBean;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;
import com.dravodor.BroadBandEast.Engineer.network.NetWork;
import com.dravodor.BroadBandEast.Engineer.util.SpUtils;
import com.dravodor.BroadBandEast.Engineer.util.Utils;
import com.dravodor.BroadBandEast.Engineer.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 详细评价页面
 */

public class DetailedEvaluation extends BaseNetWorkActivity implements NetWork.NetWorkListener {

    private CircleImageView civ_user_headportrait;//用户头像
    private TextView tv_engineer_name;//工程师名字
    private TextView tv_career;//职称
    private TextView tv_skill;//技能
    private TextView tv_engineer_introduction;//工程师简介
    private ListView lv_comment;//显示评论列表
    EngineerHomePageAdapter engineerHomePageAdapter;//详细评价适配器
    /**
     * Created in findViews before the request is sent, so resultSuccess can append to it.
     */
    private List<EngineerHomePageListBean> engineerHomePageListBeanListAll;//详细评价集合
    private RatingBar rbv_de;//评星条
    private ImageView img_back;//返回

    @Override
    protected int getLayoutView() {
        SysApplication.getInstance().addActivity(this);
        return R.layout.activity_detailed_evaluation;
    }

    @Override
    protected void findViews() {
        civ_user_headportrait = (CircleImageView) findViewById(R.id.civ_user_headportrait);
        tv_career = (TextView) findViewById(R.id.tv_career);
        tv_engineer_name = (TextView) findViewById(R.id.tv_engineer_name);
        tv_skill = (TextView) findViewById(R.id.tv_skill);
        lv_comment = (ListView) findViewById(R.id.lv_comment);
        img_back = (ImageView) findViewById(R.id.img_back);
        rbv_de = (RatingBar) findViewById(R.id.rbv_de);
        // The stored value is cast to float, so "avarageStar" must be saved as a float; when it is
        // absent the bar shows 0 stars.
        rbv_de.setRating((float) SpUtils.get(this, "avarageStar", (float) 0));
        tv_engineer_introduction = (TextView) findViewById(R.id.tv_engineer_introduction);
        // Each text field falls back to an empty string when its key has not been stored.
        tv_career.setText((String) SpUtils.get(this, "career", ""));
        tv_engineer_name.setText((String) SpUtils.get(this, "realname", ""));
        tv_skill.setText((String) SpUtils.get(this, "skill", ""));
        tv_engineer_introduction.setText((String) SpUtils.get(this, "description", ""));
        //加载头像
        if (SpUtils.get(this, "avatar", "") != null) {
            ImageLoader.getInstance().displayImage((String) SpUtils.get(this, "avatar", ""), civ_user_headportrait);
        }
        engineerHomePageListBeanListAll = new ArrayList<>();
        //请求详细评价接口
        Utils.showProgressDialog(this);
        NetWork netWork = new NetWork(this, this);
        netWork.getEngineerHomePage();
    }

    @Override
    protected void setListener() {
        img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back://返回
                this.finish();
                break;
        }
    }

    @Override
    public void resultSuccess(Object... obj) {
        Utils.closeProgressDialog();
        Gson gson = new Gson();
        // obj[0] is the JSON reply; its message list is appended to
        // engineerHomePageListBeanListAll, and a new adapter over the accumulated list is set on
        // each success.
        EngineerHomePageBean engineerHomePageBean = gson.fromJson(obj[0].toString(), EngineerHomePageBean.class);
        List<EngineerHomePageListBean> engineerHomePageListBeanList = engineerHomePageBean.getMessage();
        engineerHomePageListBeanListAll.addAll(engineerHomePageListBeanList);
        engineerHomePageAdapter = new EngineerHomePageAdapter(this, engineerHomePageListBeanListAll);
        lv_comment.setAdapter(engineerHomePageAdapter);
    }

    @Override
    public void resultFail(Object... obj) {
        // The dialog is closed before the failure text in obj[0] is shown, and the list stays as
        // it was.
        Utils.closeProgressDialog();
        Toast.makeText(this, obj[0].toString(), Toast.LENGTH_LONG).show();
    }
}

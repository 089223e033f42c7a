/*
 * Submits a comment on a knowledge base entry. The entry id arrives in the "knowledgeBaseId"
 * extra. Tapping add checks the text, and getData then posts the ticket, id and comment through
 * VolleySocket. On a successful response the server's message is shown and the screen finishes
 * with RESULT_OK; on failure an error toast appears and the screen stays open.
 */
package com.dravodor.BroadBandEast.Engineer.activity.leftcolumn;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.smile.applibrary.BaseActivity;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.bean.PublicEncryptionBean;
import com.dravodor.BroadBandEast.Engineer.bean.RequestBean;
import com.dravodor.BroadBandEast.Engineer.bean.ResultBean;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;
import com.dravodor.BroadBandEast.Engineer.util.LoginUtils;
import com.dravodor.BroadBandEast.Engineer.util.SocketListener;
import com.dravodor.BroadBandEast.Engineer.util.Utils;
import com.dravodor.BroadBandEast.Engineer.util.VolleySocket;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交知识库评论
 */

public class FeedBack extends BaseActivity implements View.OnClickListener
{
    private ImageView img_back;
    private TextView tv_add;
    Gson gson;
    /**
     * Read once in findViews and sent unchanged with every request.
     */
    private String knowledgeBaseId;
    private EditText et_add_solution;
    @Override
    protected Class<? extends Activity> getAbsClass() {
        return getClass();
    }

    @Override
    protected int getLayoutView() {
        SysApplication.getInstance().addActivity(this);
        return R.layout.activity_feed_back;
    }

    @Override
    protected void findViews() {
        img_back= (ImageView) findViewById(R.id.img_back);
        knowledgeBaseId = this.getIntent().getStringExtra("knowledgeBaseId");
        et_add_solution= (EditText) findViewById(R.id._et_add_solution);
        tv_add= (TextView) findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    /**
     * Builds a new response listener and request for each call and sends them. The network call
     * returns at once, and the listener runs when the response arrives.
     */
    private void getData(){
        PublicEncryptionBean publicEncryptionBean = new PublicEncryptionBean();
        SocketListener m_listener = null;
        // m_listener was just set to null, so this branch always runs.
        if(m_listener == null){
            m_listener = new SocketListener() {
                @Override
                public void response(ResultBean result) {
                    // A failed request goes to the else branch. Both branches close the progress
                    // dialog that onClick opened.
                    if(result.isSucceed()){
                        try {
                            // The dialog is closed before parsing. If the JSON is malformed, the
                            // trace is printed and the screen stays open with no toast.
                            Utils.closeProgressDialog();
                            gson = new Gson();
                            PublicEncryptionBean reply = gson.fromJson(result.getStr_result(), PublicEncryptionBean.class);
                            Toast.makeText(FeedBack.this, reply.getMessage(), Toast.LENGTH_LONG).show();
                            //返回结果
                            Intent intent= new Intent(FeedBack.this,KnowledgeBaseItem.class);
                            // The result goes back to the caller with RESULT_OK, and the screen
                            // closes.
                            setResult(RESULT_OK,intent);
                            finish();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }else{
                        Utils.closeProgressDialog();
                        Toast.makeText(FeedBack.this,"请求失败",Toast.LENGTH_LONG).show();
                    }
                }
            };
        }
        RequestBean m_request = new RequestBean();
        m_request.setContext(this);
        m_request.setListener(m_listener);
        Map<String, String> map = new HashMap<String, String>();
        // The ticket from LoginUtils is sent with the entry id and the comment text.
        map.put("ticket",LoginUtils.getTicket(FeedBack.this));
        map.put("knowledgeBaseId",knowledgeBaseId);
        map.put("comments",et_add_solution.getText().toString());
        m_request.setStr_parmas(map);
        m_request.setUrl("https://api.example/api/engineer/knowledgebase/createKnowledgeBaseComments");
        VolleySocket.getStringRequest(m_request);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                //添加解决方案
                if(et_add_solution.getText().toString().isEmpty()||et_add_solution.getText().length()>100){
                    Toast.makeText(this,"请添加解决方法", Toast.LENGTH_LONG).show();
                }else{
                    // Opened before the request and closed in the listener's callback.
                    Utils.showProgressDialog(FeedBack.this);
                    getData();
                }
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }
}

/*
 * Shows the user's messages in a list that can be refreshed by pulling down and paged by pulling
 * up. Request code 1 loads a page and code 2 deletes a message, and both answer through
 * onNetWorkSuccess and onNetWorkFail. mPageIndex is the shared paging state: pull-down resets it
 * to 1, pull-up raises it before the request, and a failed load takes it back down. The adapter
 * gets messageCenterBeanList once, and from then on that list is only changed in place.
 */
package com.dravodor.BroadBandEast.Engineer.activity.index;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.smile.applibrary.BaseActivity;
import com.smile.applibrary.appview.PullToRefresh.PullToRefreshBase;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.adapter.index.MessageCentrAdapter;
import com.dravodor.BroadBandEast.Engineer.bean.MessageCenterBean;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;
import com.dravodor.BroadBandEast.Engineer.network.BaseNetWork;
import com.dravodor.BroadBandEast.Engineer.network.NewNetWork;
import com.dravodor.BroadBandEast.Engineer.util.Utils;
import com.dravodor.BroadBandEast.Engineer.view.PullAndLoadListView;

import java.util.ArrayList;
import java.util.List;

public class MessageCenter extends BaseActivity implements View.OnClickListener,BaseNetWork.NetWorkCallBack, PullToRefreshBase.OnRefreshListener2 {
    private ImageView img_back;
    List<MessageCenterBean> messageCenterBeanList=new ArrayList<>();
    private PullAndLoadListView mListView;
    private MessageCentrAdapter messageCentrAdapter;
    private NewNetWork mNewNetWork;
    private Context mContext;
    /**
     * Page numbers start at 1, and each page asks for 15 items.
     */
    private int mPageIndex=1;//默认开始索引
    private int mPageSize=15;//默认总显示个数

    /**
     * Opens this screen. Any extras on the given intent are copied over, and a null intent is
     * allowed.
     */
    public static void Start(Context context, Intent extra) {
        Intent intent = new Intent(context, MessageCenter.class);
        if (extra != null)
            intent.putExtras(extra);
        context.startActivity(intent);
    }

    @Override
    protected Class<? extends Activity> getAbsClass() {
        return this.getClass();
    }

    @Override
    protected int getLayoutView() {
        // Stored for deleteMessageItem, which builds its dialog and progress dialog from this
        // context.
        mContext=this;
        SysApplication.getInstance().addActivity(this);
        return R.layout.activity_message_center;
    }

    @Override
    protected void findViews() {
          img_back=(ImageView)findViewById(R.id.img_back);
          img_back.setOnClickListener(this);
          mListView=(PullAndLoadListView) findViewById(R.id.mc_listview);
          // This activity is both the context and the callback, so all results come back through
          // onNetWorkSuccess and onNetWorkFail.
          mNewNetWork=new NewNetWork(this,this);
          messageCentrAdapter=new MessageCentrAdapter(this,messageCenterBeanList);
          mListView.setOnRefreshListener(this);
          mListView.setAdapter(messageCentrAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void populateData() {
        // The progress dialog is closed at the start of both network callbacks.
        Utils.showProgressDialog(this);
        getMessageList(BaseNetWork.PullDownType.init);

    }


    //获得消息列表
    private void getMessageList(BaseNetWork.PullDownType type){
        // Sent with request code 1. The type comes back as obj[0] on success, which lets
        // dataResult tell init, pull and up apart.
        mNewNetWork.getMessageCenter(1,mPageSize,mPageIndex,type);
    }

    public void deleteMessageItem(final MessageCenterBean message){
        // Only the "是" (neutral) button sends the delete, as request code 2. The message object
        // comes back as obj[0] on success.
        new AlertDialog.Builder(mContext).setMessage("您确定要删除这条信息么？").setNeutralButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Utils.showProgressDialog(mContext);
                mNewNetWork.getDelectMessageCenter(2,message);
            }
        }).setNegativeButton("否",null).show();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mPageIndex=1;
        getMessageList(BaseNetWork.PullDownType.pull);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page number is raised before the load. If the load fails, onNetWorkFail lowers it
        // again. For example, a failed load of page 3 leaves mPageIndex at 2.
        mPageIndex++;
        getMessageList(BaseNetWork.PullDownType.up);
    }

    @Override
    public void onNetWorkSuccess(int requestCode, Object... obj) {
        Utils.closeProgressDialog();
        switch (requestCode){
            case 1:
                    dataResult((BaseNetWork.PullDownType) obj[0], (List<MessageCenterBean> )obj[1]);
                    break;
            case 2:
                    MessageCenterBean message=(MessageCenterBean)obj[0];
                    // Removes the object that came back from the delete request, then updates the
                    // empty view and the adapter.
                    messageCenterBeanList.remove(message);
                    mListView.onEmpty(messageCenterBeanList.size()==0 ? true :false);
                    messageCentrAdapter.notifyDataSetChanged();
                    break;
        }
    }

    @Override
    public void onNetWorkFail(int requestCode, String ErrorMessage, Object... obj) {
            Utils.closeProgressDialog();
            switch (requestCode){
                case 1:
                    // The guard keeps the index from going below 1, so a failed pull-down or first
                    // load stays on page 1.
                    if (mPageIndex>1)
                        mPageIndex--;
                    if (mListView.isRefreshing())
                        mListView.onRefreshComplete();
                    Toast.makeText(this,ErrorMessage,Toast.LENGTH_LONG).show();
                    mListView.onEmpty(messageCenterBeanList.size()==0 ? true :false);
                    break;
                case 2:
                    Toast.makeText(this,ErrorMessage,Toast.LENGTH_LONG).show();
                    break;
            }
    }

    /**
     * init and pull replace the whole list with the new page. up adds the page to the end, and an
     * empty page leaves the list unchanged. The empty view follows the list size afterward.
     */
    private void dataResult(BaseNetWork.PullDownType type, List<MessageCenterBean> list){
        if (mListView.isRefreshing())
            mListView.onRefreshComplete();
        switch (type) {
            case init:
                messageCenterBeanList.clear();
                messageCenterBeanList.addAll(list);
                break;
            case pull: {
                messageCenterBeanList.clear();
                messageCenterBeanList.addAll(list);
                break;
            }
            case up: {
                    if (list.size()>0) {
                        messageCenterBeanList.addAll(list);
                    }
                    break;
                  }
        }
        mListView.onEmpty(messageCenterBeanList.size()==0);
        messageCentrAdapter.notifyDataSetChanged();
    }
}

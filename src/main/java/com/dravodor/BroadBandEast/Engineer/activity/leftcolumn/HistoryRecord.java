/*
 * Shows a paged list of history records that resets on pull-down and grows on pull-up. findViews
 * binds the list view to an adapter over myListHistoryRecordBean and creates the NewNetWork
 * client. populateData opens a progress dialog and asks for page 1 with request code 3. Replies
 * come back through onNetWorkSuccess or onNetWorkFail, which close the dialog. dataResult then
 * replaces or appends rows according to the PullDownType carried back in obj[1], and refreshes the
 * adapter. mPageIndex is the paging state that the refresh handlers and the failure path share.
 */
package com.dravodor.BroadBandEast.Engineer.activity.leftcolumn;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.smile.applibrary.BaseActivity;
import com.smile.applibrary.appview.PullToRefresh.PullToRefreshBase;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.adapter.leftcolumn.HistoryRecordAdapter;
import com.dravodor.BroadBandEast.Engineer.bean.HistoryRecordBean;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;
import com.dravodor.BroadBandEast.Engineer.network.BaseNetWork.NetWorkCallBack;
import com.dravodor.BroadBandEast.Engineer.network.BaseNetWork.PullDownType;
import com.dravodor.BroadBandEast.Engineer.network.NewNetWork;
import com.dravodor.BroadBandEast.Engineer.util.Utils;
import com.dravodor.BroadBandEast.Engineer.view.PullAndLoadListView;

import java.util.ArrayList;
import java.util.List;

//历史记录
public class HistoryRecord extends BaseActivity implements View.OnClickListener, NetWorkCallBack, PullToRefreshBase.OnRefreshListener2 {
    private NewNetWork mNewNetWork;

    private ImageView img_back;

    private PullAndLoadListView mListView;
    private HistoryRecordAdapter historyRecordAdapter;

    /**
     * The adapter holds this same list object, so the list is only cleared and refilled in place
     * and is never reassigned.
     */
    private List<HistoryRecordBean> myListHistoryRecordBean = new ArrayList<HistoryRecordBean>();

    /**
     * A 1-based page number is sent with each request, and each page asks for mPageSize rows.
     */
    private int mPageIndex = 1;
    private int mPageSize = 15;


    @Override
    protected Class<? extends Activity> getAbsClass() {
        return getClass();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_history_record;
    }

    @Override
    protected void findViews() {
        SysApplication.getInstance().addActivity(this);

        mListView = (PullAndLoadListView) findViewById(R.id.pullListView);

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        // The adapter wraps myListHistoryRecordBean, and dataResult changes that list before it
        // calls notifyDataSetChanged.
        historyRecordAdapter = new HistoryRecordAdapter(this, myListHistoryRecordBean);

        mListView.setAdapter(historyRecordAdapter);
        mListView.setOnRefreshListener(this);

        // The activity is passed as both context and callback, so replies arrive in
        // onNetWorkSuccess and onNetWorkFail below.
        mNewNetWork = new NewNetWork(this, this);
    }

    @Override
    protected void populateData() {
        Utils.showProgressDialog(HistoryRecord.this);
        getHistoryList(PullDownType.init);
    }

    private void getHistoryList(PullDownType type) {
        // Both callbacks match on request code 3. The type is passed along and returned in obj[1],
        // so the reply knows whether to replace or append.
        mNewNetWork.getHistoryRecord(3, mPageIndex, mPageSize, type);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Setting the index back to 1 before the request makes a pull-down reload from the first
        // page.
        mPageIndex = 1;
        getHistoryList(PullDownType.pull);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page index is advanced before sending. A pull-down sets it back to 1, a failed load
        // steps it back.
        mPageIndex++;
        getHistoryList(PullDownType.up);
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
    public void onNetWorkSuccess(int requestCode, Object... obj) {
        Utils.closeProgressDialog();

        switch (requestCode) {
            case 3:
                // obj[0] holds the page of records and obj[1] holds the PullDownType given to
                // getHistoryList. Both casts are unchecked.
                dataResult((PullDownType) obj[1], (ArrayList<HistoryRecordBean>) obj[0]);
                break;
        }
    }

    @Override
    public void onNetWorkFail(int requestCode, String ErrorMessage, Object... obj) {
        Utils.closeProgressDialog();

        switch (requestCode) {
            case 3:
                // For example, a failed pull-up for page 3 sets the index to 2, so the next
                // pull-up asks for page 3 again. The guard keeps the index at least 1.
                if (mPageIndex > 1) {
                    mPageIndex--;
                }
                if (mListView.isRefreshing()) {
                    mListView.onRefreshComplete();
                }
                Toast.makeText(this, ErrorMessage, Toast.LENGTH_LONG).show();

                // The empty view shows only when no rows have loaded at all. Rows from earlier
                // pages stay visible after a failed pull-up.
                mListView.onEmpty(myListHistoryRecordBean.size() == 0 ? true : false);
                break;

        }
    }

    private void dataResult(PullDownType type, ArrayList<HistoryRecordBean> list) {
        if (mListView.isRefreshing()) {
            mListView.onRefreshComplete();
        }

        switch (type) {
            // A reply to init or pull replaces the whole list with the new page.
            case init:
                myListHistoryRecordBean.clear();
                myListHistoryRecordBean.addAll(list);
                break;

            case pull:
                myListHistoryRecordBean.clear();
                myListHistoryRecordBean.addAll(list);
                break;

            case up:
                // An empty page appends nothing, but mPageIndex stays advanced, so the next
                // pull-up asks for the page after it.
                if (list.size() > 0) {
                    myListHistoryRecordBean.addAll(list);
                }
                break;
        }
        mListView.onEmpty(myListHistoryRecordBean.size() == 0);
        historyRecordAdapter.notifyDataSetChanged();
    }

}

/*
 * Lists knowledge-base entries with a search box, pull-to-refresh in both directions and a button
 * to add a new entry. findViews wires the list and starts the first load with an empty search.
 * Every load goes through getData with request code 1, the current page, a page size of 1000 and a
 * search string taken from et_search. Replies come back through NetWorkCallBack, where dataResult
 * replaces or appends rows in knowledgeBaseBeanList, the same list the adapter shows. A RESULT_OK
 * return from CaijiXinxi reloads page 1 with no search text.
 */
package com.dravodor.BroadBandEast.Engineer.activity.leftcolumn;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.smile.applibrary.BaseActivity;
import com.smile.applibrary.appview.PullToRefresh.PullToRefreshBase;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.activity.index.CaijiXinxi;
import com.dravodor.BroadBandEast.Engineer.adapter.leftcolumn.KnowledgeAdapter;
import com.dravodor.BroadBandEast.Engineer.bean.KnowledgeBaseBean;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;
import com.dravodor.BroadBandEast.Engineer.network.BaseNetWork.NetWorkCallBack;
import com.dravodor.BroadBandEast.Engineer.network.BaseNetWork.PullDownType;
import com.dravodor.BroadBandEast.Engineer.network.NewNetWork;
import com.dravodor.BroadBandEast.Engineer.util.SideslipFinal;
import com.dravodor.BroadBandEast.Engineer.util.Utils;
import com.dravodor.BroadBandEast.Engineer.view.PullAndLoadListView;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

//知识库
public class KnowledgeBase extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, PullToRefreshBase.OnRefreshListener2, NetWorkCallBack {
    private KnowledgeAdapter knowledgeAdapter;

    private ImageView img_back;
    /**
     * findViews casts this view to TextView, so the layout's img_add view must be a TextView.
     */
    private TextView img_add;    //+ 号

    private KnowledgeBaseBean knowledgeBaseBean;
    /**
     * The adapter is built over this list, so dataResult changes it in place instead of replacing
     * it.
     */
    List<KnowledgeBaseBean> knowledgeBaseBeanList = new ArrayList<KnowledgeBaseBean>();

    private PullAndLoadListView lv_kb_listview;    //listview

    private LinearLayout ll_search;    //搜索布局

    private EditText et_search;    //搜索框

    private NewNetWork mNewNetWork;

    private int mPageIndex = 1;
    /**
     * With 1000 rows per page, one request covers the whole list unless the server has more than
     * 1000 matches.
     */
    private int pageSize = 1000;

    @Override
    protected Class<? extends Activity> getAbsClass() {
        return getClass();
    }

    @Override
    protected int getLayoutView() {
        SysApplication.getInstance().addActivity(this);
        return R.layout.activity_knowledge_base;
    }

    @Override
    protected void findViews() {
        img_back = (ImageView) findViewById(R.id.img_back);
        knowledgeAdapter = new KnowledgeAdapter(this, knowledgeBaseBeanList);
//        知识库+号，搜索
        lv_kb_listview = (PullAndLoadListView) findViewById(R.id.lv_kb_listview);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        img_add = (TextView) findViewById(R.id.img_add);

        et_search = (EditText) findViewById(R.id.et_search);
        mNewNetWork = new NewNetWork(this, this);
        // The keyboard's search action and the Enter key run onEditorAction, which starts a
        // search.
        et_search.setOnEditorActionListener(this);

        lv_kb_listview.setOnRefreshListener(this);
        lv_kb_listview.setAdapter(knowledgeAdapter);

        // BOTH mode turns on both callbacks: a pull-down runs onPullDownToRefresh and a pull-up
        // runs onPullUpToRefresh.
        lv_kb_listview.setMode(PullToRefreshBase.Mode.BOTH);
        // The first load starts here in findViews with an empty search and type init, so its reply
        // replaces the whole list.
        Utils.showProgressDialog(KnowledgeBase.this);
        getData(PullDownType.init, "");
    }

    @Override
    protected void setListener() {
        super.setListener();

        img_back.setOnClickListener(this);
//        事件
        img_add.setOnClickListener(this);
        et_search.setOnClickListener(this);
    }

    private void getData(PullDownType type, String search) {
        // Request code 1 is the only code that onNetWorkSuccess handles. The search string is sent
        // as given, and callers pass "" when the box is empty.
        mNewNetWork.getKnowledgeBase(1, mPageIndex, pageSize, type, search);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_add:

                Intent intent = new Intent(KnowledgeBase.this, CaijiXinxi.class);
                // The result comes back in onActivityResult under the same request code,
                // KNWLEDGEBASE_ADD.
                startActivityForResult(intent, SideslipFinal.KNWLEDGEBASE_ADD);
                break;
            case R.id.et_search:

                // Tapping the search box hides ll_search and runs a first-page search with the
                // current text. It is sent as pull, so the reply replaces the list.
                ll_search.setVisibility(View.GONE);
                mPageIndex = 1;
                getData(PullDownType.pull, TextUtils.isEmpty(et_search.getText().toString()) ? "" : et_search.getText().toString());
                break;
            case R.id.img_back:

                finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down keeps the current search text and reloads from page 1.
        mPageIndex = 1;
        getData(PullDownType.pull, TextUtils.isEmpty(et_search.getText().toString()) ? "" : et_search.getText().toString());
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page index goes up before the request is sent. onNetWorkFail moves it back down if
        // the load fails.
        mPageIndex++;
        getData(PullDownType.up, TextUtils.isEmpty(et_search.getText().toString()) ? "" : et_search.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return reloads the list. Any other result keeps the rows that are
        // already shown.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SideslipFinal.KNWLEDGEBASE_ADD:
                    Utils.showProgressDialog(KnowledgeBase.this);
                    mPageIndex = 1;
                    // The reload sends "" even if et_search still holds text, so the list shows
                    // every entry while the box may still show the old query.
                    getData(PullDownType.init, "");
                    break;
            }
        }
    }

    private void getMessageList(PullDownType type) {
        getData(PullDownType.init, TextUtils.isEmpty(et_search.getText().toString()) ? "" : et_search.getText().toString());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {//软键盘搜索键
        boolean handled = false;
        // Runs for the IME search action or an Enter key event. The event can be null for IME
        // actions, so it is checked before getKeyCode.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

            if (et_search.getText().toString() != null) {

                if (!TextUtils.isEmpty(et_search.getText().toString())) {
                    et_search.getText().toString();
                }
                // The search resets to page 1 and is sent as pull, so its reply replaces the list
                // instead of appending to it.
                mPageIndex = 1;
                getData(PullDownType.pull, TextUtils.isEmpty(et_search.getText().toString()) ? "" : et_search.getText().toString());
            }
            // Returning true tells the editor that the action was handled.
            handled = true;
        }
        return handled;
    }

    @Override
    public void onNetWorkSuccess(int requestCode, Object... obj) {
        Utils.closeProgressDialog();
        switch (requestCode) {
            case 1:
                // obj[0] holds the page of entries and obj[1] holds the PullDownType that was
                // sent. Both casts are unchecked.
                dataResult((PullDownType) obj[1], (ArrayList<KnowledgeBaseBean>) obj[0]);
                break;
        }
    }

    @Override
    public void onNetWorkFail(int requestCode, String ErrorMessage, Object... obj) {
        Utils.closeProgressDialog();
        // No request code is checked here. This class only sends code 1, so every failure belongs
        // to the list load. For example, a failed page 2 goes back to 1.
        if (mPageIndex > 1) {
            mPageIndex--;
        }
        if (lv_kb_listview.isRefreshing()) {
            lv_kb_listview.onRefreshComplete();
        }
        Toast.makeText(this, ErrorMessage, Toast.LENGTH_LONG).show();

        // The empty view shows only when nothing has loaded. Rows that were loaded before the
        // failure stay visible.
        lv_kb_listview.onEmpty(knowledgeBaseBeanList.size() == 0 ? true : false);
    }

    private void dataResult(PullDownType type, ArrayList<KnowledgeBaseBean> list) {
        if (lv_kb_listview.isRefreshing()) {
            lv_kb_listview.onRefreshComplete();
        }

        for (int i = 0; i < list.size(); i++) {
            knowledgeBaseBean = list.get(i);
        }

        // A reply to init or pull replaces the list. A reply to up appends the page only if the
        // page has rows.
        switch (type) {
            case init:
                knowledgeBaseBeanList.clear();
                knowledgeBaseBeanList.addAll(list);
                break;

            case pull:
                knowledgeBaseBeanList.clear();
                knowledgeBaseBeanList.addAll(list);
                break;

            case up:
                if (list.size() > 0) {
                    knowledgeBaseBeanList.addAll(list);
                }
                break;
        }

        lv_kb_listview.onEmpty(knowledgeBaseBeanList.size() == 0);
        knowledgeAdapter.notifyDataSetChanged();
    }

}

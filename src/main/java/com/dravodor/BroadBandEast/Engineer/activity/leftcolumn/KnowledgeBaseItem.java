/*
 * Shows one knowledge-base entry: its fault description and photo grid at the top, and a paged
 * list of comments below. The entry id arrives in the Intent under KEY_KNOWLEDGE_ID. findViews
 * attaches the comment adapter and requests the detail with request code 22. When the detail
 * arrives, setTopData fills the header and only then requests the first comment page with code 23,
 * so comments load only after the detail succeeds. The progress dialog opened in getData stays up
 * through the detail reply and is closed by the comment reply or by any failure. The add-solution
 * button opens FeedBack, and a RESULT_OK return reloads the comments from page 1.
 */
package com.dravodor.BroadBandEast.Engineer.activity.leftcolumn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.smile.applibrary.BaseActivity;
import com.smile.applibrary.appview.PullToRefresh.PullToRefreshBase;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.bean.KnowledgeBaseItemA;
import com.dravodor.BroadBandEast.Engineer.bean.KnowledgeBaseItemList;
import com.dravodor.BroadBandEast.Engineer.bean.KnowledgeBaseListItemBean;
import com.dravodor.BroadBandEast.Engineer.bean.SysApplication;
import com.dravodor.BroadBandEast.Engineer.map.PublicListViewAdapter;
import com.dravodor.BroadBandEast.Engineer.map.ViewHolder;
import com.dravodor.BroadBandEast.Engineer.network.BaseNetWork;
import com.dravodor.BroadBandEast.Engineer.network.BaseNetWork.PullDownType;
import com.dravodor.BroadBandEast.Engineer.network.NewNetWork;
import com.dravodor.BroadBandEast.Engineer.util.ImageLoaderUtils;
import com.dravodor.BroadBandEast.Engineer.util.SideslipFinal;
import com.dravodor.BroadBandEast.Engineer.util.Utils;
import com.dravodor.BroadBandEast.Engineer.view.CircleImageView;
import com.dravodor.BroadBandEast.Engineer.view.PullAndLoadListView;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeBaseItem extends BaseActivity
        implements View.OnClickListener, BaseNetWork.NetWorkCallBack, PullToRefreshBase.OnRefreshListener2 {

    /**
     * This is the extra key under which callers pass the entry id. findViews reads it with
     * getStringExtra.
     */
    public static final String KEY_KNOWLEDGE_ID = "KEY_KNOWLEDGE_ID";

    private ImageView img_back;
    private Button bt_addsolution;    //添加解决方案
    private GridView gv_knowledgebase_item;    //gridview
    private TextView tv_description;    //故障描述
    private PullAndLoadListView lv_kbi_listview;    //list

    private KnowledgeBaseItemA mKnowledgeBaseItemA;

    private String knowledgeBaseId;

    private int pageIndex = 1;
    /**
     * Comments are requested four per page.
     */
    private int pageSize = 4;

    KnowledgeBaseListItemBean knowledgeBaseListItem;
    /**
     * mCommentAdapter wraps this list, so onNetWorkSuccess clears and fills it in place.
     */
    ArrayList<KnowledgeBaseListItemBean> knowledgeBaseListItemBeanList = new ArrayList<KnowledgeBaseListItemBean>();

    private PublicListViewAdapter<KnowledgeBaseListItemBean> mCommentAdapter;//评论列表
    private PublicListViewAdapter<KnowledgeBaseItemList> mTopAdapter;

    private Context mContext;

    /**
     * The extras of the given Intent are copied into the new launch Intent, so a caller puts
     * KEY_KNOWLEDGE_ID into an Intent and passes it here. A null Extras starts the activity with
     * no id.
     */
    public static void Start(Context context, Intent Extras) {
        Intent intent = new Intent(context, KnowledgeBaseItem.class);
        if (Extras != null) {
            intent.putExtras(Extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected Class<? extends Activity> getAbsClass() {

        return getClass();
    }

    @Override
    protected int getLayoutView() {
        SysApplication.getInstance().addActivity(this);
        // mContext is read by setCommentList and setTopData when they build their adapters, and by
        // setTopData to measure the screen width.
        mContext = this;
        return R.layout.activity_knowledge_base_item;
    }

    @Override
    protected void findViews() {
        lv_kbi_listview = (PullAndLoadListView) findViewById(R.id.lv_kbi_listview);
        tv_description = (TextView) findViewById(R.id.tv_description);
        bt_addsolution = (Button) findViewById(R.id.bt_addsolution);
        gv_knowledgebase_item = (GridView) findViewById(R.id.gv_knowledgebase_item);
        bt_addsolution.setOnClickListener(this);

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        // This is null if the extra is missing. The value is sent as it is with both the detail
        // and the comment requests.
        knowledgeBaseId = getIntent().getStringExtra(KEY_KNOWLEDGE_ID);

        // The comment adapter is attached before any data arrives, so the list starts empty and
        // fills when request 23 replies.
        setCommentList();

        getData();
    }

    private void getListData(PullDownType type) {
        // Each call creates a new NewNetWork with this activity as callback. The type goes out
        // with request 23 and comes back in obj[1].
        new NewNetWork(this, this).getKnowlegeDetailCommentList(23, knowledgeBaseId, pageIndex, pageSize, type);
    }


    /**
     * 获取数据
     */
    private void getData() {
        Utils.showProgressDialog(KnowledgeBaseItem.this);
        // The reply to request 22 is handled in onNetWorkSuccess, which calls setTopData.
        new NewNetWork(this, this).getKnowlegeDetail(22, knowledgeBaseId);//根据id获取详情
    }

    /******
     * 页面数据
     ********/

    private void setTopData() {//故障描述
        tv_description.setText(TextUtils.isEmpty(mKnowledgeBaseItemA.getDescription()) ? "" : mKnowledgeBaseItemA.getDescription());
        android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) gv_knowledgebase_item.getLayoutParams();
        // Each photo cell is a fifth of the screen width. For example, a 1080 px wide screen gives
        // 216 px cells.
        final int itemHeight = Utils.getScreenWidth(mContext) / 5;
        // The grid height is set here, not measured. More than four photos get two cell heights
        // plus the d23 dimension (for example 216 * 2 + d23). Four or fewer get a single cell
        // height.
        if (mKnowledgeBaseItemA.getPhotoList().size() > 4) {
            lp.height = (int) (itemHeight * 2 + this.getResources().getDimension(R.dimen.d23));
        } else {
            lp.height = itemHeight;
        }
        gv_knowledgebase_item.setLayoutParams(lp);
        // A new adapter is built over the bean's photo list each time a detail reply arrives.
        mTopAdapter = new PublicListViewAdapter<KnowledgeBaseItemList>(mContext, mKnowledgeBaseItemA.getPhotoList(), R.layout.knowledgebase_gv_itme) {
            @Override
            public void setItemView(ViewHolder mViewHolder, KnowledgeBaseItemList entity) {
                ImageView mPicture = (ImageView) mViewHolder.getView(R.id.item_img);
                android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) mPicture.getLayoutParams();
                // Each picture is sized as a square of itemHeight, the value captured from
                // setTopData, so it matches the grid rows sized above.
                lp.height = itemHeight;
                lp.width = itemHeight;
                mPicture.setLayoutParams(lp);
                ImageLoader.getInstance().displayImage(entity.getPhotos(), mPicture, ImageLoaderUtils.getPictureOptions());
            }
        };
        gv_knowledgebase_item.setAdapter(mTopAdapter);
        // The comment list is requested only from here and from the refresh and result paths. If
        // the detail request fails, the first comment page is never fetched.
        getListData(PullDownType.init);
    }

    /***************评论列表******************/
    private void setCommentList() {
        mCommentAdapter = new PublicListViewAdapter<KnowledgeBaseListItemBean>(mContext, knowledgeBaseListItemBeanList, R.layout.item_comment_list) {
            @Override
            public void setItemView(ViewHolder mViewHolder, KnowledgeBaseListItemBean entity) {
                CircleImageView mHead = (CircleImageView) mViewHolder.getView(R.id.iv_head);
                TextView mComment = (TextView) mViewHolder.getView(R.id.tv_item_comment);
                ImageLoader.getInstance().displayImage(entity.getAvatar(), mHead, ImageLoaderUtils.getHeadOptions());
                // Null or empty content is shown as blank text.
                mComment.setText(TextUtils.isEmpty(entity.getContent()) ? "" : entity.getContent());
            }
        };
        lv_kbi_listview.setAdapter(mCommentAdapter);
        lv_kbi_listview.setOnRefreshListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_addsolution:
                Intent intent = new Intent(KnowledgeBaseItem.this, FeedBack.class);
                // FeedBack receives the id under "knowledgeBaseId", not under KEY_KNOWLEDGE_ID.
                intent.putExtra("knowledgeBaseId", knowledgeBaseId);
                startActivityForResult(intent, SideslipFinal.KNOWLEDGE_BASE_ITEM);
                break;
            case R.id.img_back:

                finish();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK return from FeedBack reloads the comments from page 1 as init, which clears
        // the list first. The header detail is not fetched again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SideslipFinal.KNOWLEDGE_BASE_ITEM:
                    Utils.showProgressDialog(KnowledgeBaseItem.this);
                    pageIndex = 1;
                    getListData(PullDownType.init);
                    break;
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageIndex = 1;
        getListData(PullDownType.pull);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page index goes up before the request is sent. onNetWorkFail moves it back down if
        // request 23 fails.
        pageIndex++;
        getListData(PullDownType.up);
    }

    @Override
    public void onNetWorkSuccess(int requestCode, Object... obj) {
        // Request 22 leaves the progress dialog open. The comment reply (23), or any failure,
        // closes it.
        switch (requestCode) {
            case 22:
                mKnowledgeBaseItemA = (KnowledgeBaseItemA) obj[0];
                setTopData();
                break;
            case 23:
                Utils.closeProgressDialog();
                if (lv_kbi_listview.isRefreshing()) {
                    lv_kbi_listview.onRefreshComplete();
                }
                PullDownType type = (PullDownType) obj[1];
                List<KnowledgeBaseListItemBean> resultList = (List<KnowledgeBaseListItemBean>) obj[0];
                // Replies to init and pull clear the list first. A reply to up skips the switch,
                // so addAll appends the page to the rows already shown.
                switch (type) {
                    case init:
                        knowledgeBaseListItemBeanList.clear();
                        break;
                    case pull:
                        knowledgeBaseListItemBeanList.clear();
                        break;
                }
                knowledgeBaseListItemBeanList.addAll(resultList);
                mCommentAdapter.notifyDataSetChanged();
                break;

        }

    }

    @Override
    public void onNetWorkFail(int requestCode, String ErrorMessage, Object... obj) {
        Utils.closeProgressDialog();
        if (lv_kbi_listview.isRefreshing()) {
            lv_kbi_listview.onRefreshComplete();
        }
        // The empty view is set from the comment list even when the request that failed was the
        // detail.
        lv_kbi_listview.onEmpty(knowledgeBaseListItemBeanList.size() == 0);
        switch (requestCode) {
            case 22:
                // Only a failed detail shows a toast. A failed comment page ends the refresh and
                // steps the page index back.
                Toast.makeText(this, ErrorMessage, Toast.LENGTH_SHORT).show();
                break;
            case 23:
                // For example, with pageIndex at 3 after a pull-up, a failure sets it to 2, so the
                // next pull-up asks for page 3 again. Page 1 stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                break;

        }
    }

}

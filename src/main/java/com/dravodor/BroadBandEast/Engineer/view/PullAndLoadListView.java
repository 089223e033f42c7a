/*
 * A RelativeLayout that stacks a PullToRefreshListView filling the whole area with a centred
 * empty-state view that starts hidden. Its public methods pass list, adapter, mode and refresh
 * calls to the inner list. onEmpty toggles the placeholder and can change its text and image.
 */
package com.dravodor.BroadBandEast.Engineer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smile.applibrary.appview.PullToRefresh.PullToRefreshBase;
import com.smile.applibrary.appview.PullToRefresh.PullToRefreshListView;
import com.dravodor.BroadBandEast.Engineer.R;

public class PullAndLoadListView extends RelativeLayout{
	
	private Context mContext;
	private PullToRefreshListView mPullToRefreshListView;
	/**
	 * 数据为空的图片展示
	 */
	private View emptyView;
	private ImageView mIvPicture;
	private TextView mTvHint;
	
	public PullAndLoadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public PullAndLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public PullAndLoadListView(Context context) {
        super(context);
        mContext = context;
        init();
    }

	private void init() {
		mPullToRefreshListView = new PullToRefreshListView(mContext);
		// A divider height of 0 removes the gaps between rows.
		mPullToRefreshListView.setDividerHeight(0);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mPullToRefreshListView,lp);
		
		// This is inflated without a parent; its size and centring come from the LayoutParams
		// given to addView below.
		emptyView = View.inflate(mContext, R.layout.layout_data_empty, null);
		emptyView.setVisibility(View.GONE);
		
		mIvPicture = (ImageView) emptyView.findViewById(R.id.iv_empty_picture);
		mTvHint = (TextView) emptyView.findViewById(R.id.iv_empty_hint);
		
		LayoutParams emptylp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		emptylp.addRule(RelativeLayout.CENTER_IN_PARENT);
		// It is added after the list, so the placeholder draws on top of the list when visible.
		addView(emptyView,emptylp);
	}

	/**
	 * An empty hint or an icon of 0 keeps the text or image already set. This lets callers change
	 * only visibility and still keep earlier content.
	 */
	public void onEmpty(boolean empty,String hint,int icon){
		if(!TextUtils.isEmpty(hint)){
			mTvHint.setText(hint);
		}
		if(icon != 0){
			mIvPicture.setImageResource(icon);
		}
		emptyView.setVisibility(empty?View.VISIBLE:View.GONE);
	}
	
	public void onEmpty(boolean empty){
		emptyView.setVisibility(empty?View.VISIBLE:View.GONE);
	}
	
	public void setAdapter(ListAdapter adapter){
		mPullToRefreshListView.setAdapter(adapter);
	}
	
	public void setMode(PullToRefreshBase.Mode mode){
		mPullToRefreshListView.setMode(mode);
	}
	
	public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener2 listener){
		mPullToRefreshListView.setOnRefreshListener(listener);
	}
	
	public boolean isRefreshing(){
		return mPullToRefreshListView.isRefreshing();
	}
	
	public void onRefreshComplete(){
		mPullToRefreshListView.onRefreshComplete();
	}
	
	public void setSelection(int position){
		// getRefreshableView returns the inner list view, which is the one that actually scrolls
		// to the position.
		mPullToRefreshListView.getRefreshableView().setSelection(position);
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		mPullToRefreshListView.setOnItemClickListener(listener);
	}

}

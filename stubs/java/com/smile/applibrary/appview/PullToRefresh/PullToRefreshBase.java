package com.smile.applibrary.appview.PullToRefresh;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Stand-in for the app library's pull-to-refresh frame (com.smile.applibrary is not served): it
 * holds one refreshable view; a touch drag down while that view is at its top calls
 * onPullDownToRefresh, a drag up while it is at its bottom calls onPullUpToRefresh. It stays
 * refreshing until onRefreshComplete. No header or footer is drawn; the view follows the finger.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The only mode the app sets, and the default: both pulls are on (the app's lists page on
     * pull-up without setting a mode).
     */
    public enum Mode {
        BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private T mRefreshableView;
    private OnRefreshListener2<T> mListener;
    private boolean mRefreshing;
    private float mDownY;
    /** 1 while pulling down from the top, -1 while pulling up from the bottom, else 0. */
    private int mPulling;
    private int mTouchSlop;

    public PullToRefreshBase(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pull(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pull(event);
        return true;
    }

    private boolean pull(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mPulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                if (mPulling == 0 && !mRefreshing && mListener != null && Math.abs(dy) > mTouchSlop) {
                    mPulling = dy > 0 && isReadyForPullStart() ? 1 : dy < 0 && isReadyForPullEnd() ? -1 : 0;
                }
                if (mPulling != 0) {
                    mRefreshableView.setTranslationY(dy / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling != 0) {
                    mRefreshableView.setTranslationY(0);
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        mRefreshing = true;
                        if (mPulling > 0) {
                            mListener.onPullDownToRefresh(this);
                        } else {
                            mListener.onPullUpToRefresh(this);
                        }
                    }
                }
                mPulling = 0;
                break;
        }
        return mPulling != 0;
    }
}

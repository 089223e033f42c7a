package com.dravodor.BroadBandEast.Engineer.city.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.LinearLayout;

import com.dravodor.BroadBandEast.Engineer.city.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：当前项居中，上下各显示几项（adapter 给出的 item 视图）。
 * 手指拖过半项的高度即切换一项，快速滑动可连跳几项；当前项每次变化都通知 OnWheelChangedListener。
 */
public class WheelView extends LinearLayout {

    private WheelViewAdapter mViewAdapter;
    private int mCurrentItem = 0;
    private int mVisibleItems = 5;
    private boolean mCyclic = false;
    private List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();

    // 每个位置各自复用的 item 视图和空白视图（adapter 分开创建，不能互相复用）
    private View[] mItemViews;
    private View[] mEmptyViews;
    private int mItemHeight;
    // 拖动中还不满一项的位移，向下为正
    private int mOffset;
    private float mLastY;
    private VelocityTracker mVelocityTracker;
    private Paint mPaint = new Paint();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mPaint.setColor(Color.LTGRAY);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        mViewAdapter = viewAdapter;
        mItemViews = null;
        if (mCurrentItem >= getItemsCount()) {
            mCurrentItem = Math.max(0, getItemsCount() - 1);
        }
        updateItems();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * 循环时下标绕回，否则超出范围的下标不理会
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (mCyclic) {
            index = (index % count + count) % count;
        } else if (index < 0 || index >= count) {
            return;
        }
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            updateItems();
            for (OnWheelChangedListener listener : mChangingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        updateItems();
    }

    public void setCyclic(boolean isCyclic) {
        mCyclic = isCyclic;
        updateItems();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    private int getItemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    private boolean canMove(int step) {
        int index = mCurrentItem + step;
        return getItemsCount() > 0 && (mCyclic || (index >= 0 && index < getItemsCount()));
    }

    /**
     * 重新填充各位置：当前项居中，上下各多放一项，拖动时露出
     */
    private void updateItems() {
        removeAllViews();
        if (mViewAdapter == null) {
            return;
        }
        int slots = mVisibleItems + 2;
        if (mItemViews == null || mItemViews.length != slots) {
            mItemViews = new View[slots];
            mEmptyViews = new View[slots];
        }
        int count = getItemsCount();
        for (int i = 0; i < slots; i++) {
            int index = mCurrentItem - mVisibleItems / 2 - 1 + i;
            if (mCyclic && count > 0) {
                index = (index % count + count) % count;
            }
            View view;
            if (index >= 0 && index < count) {
                view = mItemViews[i] = mViewAdapter.getItem(index, mItemViews[i], this);
            } else {
                view = mEmptyViews[i] = mViewAdapter.getEmptyItem(mEmptyViews[i], this);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mItemHeight = getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0;
        setMeasuredDimension(getMeasuredWidth(), resolveSize(mItemHeight * mVisibleItems, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        scrollToOffset();
    }

    // 让当前项（第 mVisibleItems / 2 + 1 个位置）停在正中，再加上拖动的位移
    private void scrollToOffset() {
        scrollTo(0, (mVisibleItems / 2 + 1) * mItemHeight + mItemHeight / 2 - getHeight() / 2 - mOffset);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // 选中项上下两条线
        int top = getScrollY() + (getHeight() - mItemHeight) / 2;
        canvas.drawLine(0, top, getWidth(), top, mPaint);
        canvas.drawLine(0, top + mItemHeight, getWidth(), top + mItemHeight, mPaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItemHeight == 0) {
            return true;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (event.getY() - mLastY);
                mLastY += dy;
                mOffset += dy;
                while (mOffset > mItemHeight / 2 && canMove(-1)) {
                    mOffset -= mItemHeight;
                    setCurrentItem(mCurrentItem - 1);
                }
                while (mOffset < -mItemHeight / 2 && canMove(1)) {
                    mOffset += mItemHeight;
                    setCurrentItem(mCurrentItem + 1);
                }
                // 非循环时到了两端不再多拖
                mOffset = Math.max(-mItemHeight / 2, Math.min(mItemHeight / 2, mOffset));
                scrollToOffset();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // 快速滑动：速度每秒十项多跳一项
                    mVelocityTracker.computeCurrentVelocity(1000);
                    int target = mCurrentItem - (int) (mVelocityTracker.getYVelocity() / (mItemHeight * 10));
                    setCurrentItem(mCyclic ? target : Math.max(0, Math.min(getItemsCount() - 1, target)));
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mOffset = 0;
                scrollToOffset();
                break;
        }
        return true;
    }
}

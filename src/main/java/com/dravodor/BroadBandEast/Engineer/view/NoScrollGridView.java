/*
 * Overrides only measuring: the height limit from the parent becomes an unbounded AT_MOST limit,
 * so the grid reports the height of all its rows together.
 */
package com.dravodor.BroadBandEast.Engineer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌在ScrollView中的GridView：高度按全部条目计算，不再自己滚动
 */
public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in the two top bits, so MAX_VALUE >> 2 is the largest size
		// that fits.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}

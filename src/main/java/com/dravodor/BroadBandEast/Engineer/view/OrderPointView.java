package com.dravodor.BroadBandEast.Engineer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dravodor.BroadBandEast.Engineer.R;

/**
 * Step indicator: pointSize dots along a horizontal line, with the dot at index drawn in blue.
 */
public class OrderPointView extends View {
	
	private Paint mPaint = new Paint();
	private Context mContext;
	private int pointSize = 4;
	/**
	 * 当前选中第几个
	 */
	private int index;
	
	private float CircleRadius;
	
	public OrderPointView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public OrderPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public OrderPointView(Context context) {
        super(context);
        mContext = context;
        init();
    }

	private void init() {
		mPaint.setAntiAlias(true);
		mPaint.setColor(0xffaaaaaa);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The line runs from 1/8 to 7/8 of the width, which are the first and last dot centres. It
		// is grey, whatever colour the last dot of the previous draw left in the paint.
		mPaint.setColor(0xffaaaaaa);
		canvas.drawLine(this.getWidth()/8, this.getHeight()/2, 0.875F * this.getWidth(), this.getHeight()/2, mPaint);
		drawPoint(canvas);
	}
	/**
	 * 画点
	 */
	private void drawPoint(Canvas canvas) {
		CircleRadius = mContext.getResources().getDimension(R.dimen.d8);
		for (int i = 0; i < pointSize; i++) {
			if(i == index){
				mPaint.setColor(0xff2397f3);
			}else{
				mPaint.setColor(0xffaaaaaa);
			}
			// Centres sit at w/8 + w/4*i. A width of 400 gives 50, 150, 250 and 350.
			canvas.drawCircle(this.getWidth()/8 + this.getWidth() /4 * i,this.getHeight()/2,CircleRadius , mPaint);
		}
		
	}
	/**
	 * 设置选中第几个点
	 */
	public void setPoint(int index){
		// An index outside 0 to pointSize-1 highlights no dot.
		this.index = index;
		invalidate();
	}
	
	

}

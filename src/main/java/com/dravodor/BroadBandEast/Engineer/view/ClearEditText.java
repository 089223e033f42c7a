/*
 * A single-line EditText that draws its own round clear button on the right while it holds text,
 * and removes it when empty. Each onDraw rebuilds the icon from the current height and adjusts the
 * padding to suit the current state. The view listens to its own touches and clears the text on a
 * release over the icon's square.
 */
package com.dravodor.BroadBandEast.Engineer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class ClearEditText extends EditText implements View.OnTouchListener {
	private Paint mPaint = new Paint();
	private String mNULL = "";
	private int viewHeight;

	public ClearEditText(Context context) {
		super(context);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOnTouchListener(this);
		// Single-line, vertically centred text keeps the square icon, which is as tall as the
		// view, lined up with the text.
		this.setMaxLines(1);
		this.setSingleLine(true);
		this.setGravity(Gravity.CENTER_VERTICAL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		viewHeight = this.getHeight();// 获取控件高度以便创建删除按钮图标
		if (this.getText().toString().equals(mNULL)) {
			// With a height of 120, both side paddings become 30. The comparison skips setPadding
			// when the value is already right, instead of calling it on every draw.
			if (this.getPaddingRight() != (int) (viewHeight * 0.25)) {
				this.setPadding((int) (viewHeight * 0.25), this.getPaddingTop(),
						(int) (viewHeight * 0.25), this.getPaddingBottom());
			}

			// Index 2 is the right-hand compound drawable, which is where the clear icon sits.
			if (this.getCompoundDrawables()[2] != null) {
				this.setCompoundDrawables(this.getCompoundDrawables()[0], this
						.getCompoundDrawables()[1], null,
						this.getCompoundDrawables()[3]);
			}
		} else {
			createDeleteIcon();
		}
	}

	/**
	 * 创建删除按钮图标
	 */
	private void createDeleteIcon() {
		// The icon is a square as big as the view height. It holds a grey circle of radius 0.18 ×
		// height, and a white X whose lines span 0.4 to 0.6 of that size.
		Bitmap bmp = Bitmap.createBitmap(viewHeight, viewHeight,
				Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bmp);
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(0xff999999);
		canvas.drawCircle(viewHeight / 2, viewHeight / 2, viewHeight * 0.18F,
				mPaint);
		mPaint.setColor(0xffffffff);
		mPaint.setStrokeWidth(2);
		canvas.drawLine(viewHeight * 0.6F,
				viewHeight * 0.4F, viewHeight * 0.4F,
				viewHeight * 0.6F, mPaint);
		canvas.drawLine(viewHeight * 0.6F,
				viewHeight * 0.6F, viewHeight * 0.4F,
				viewHeight * 0.4F, mPaint);
		canvas.setBitmap(bmp);

		// Right padding drops to 0 so the icon's square reaches the right edge, which is the area
		// onTouch tests.
		if (this.getPaddingRight() != 0
				|| this.getPaddingLeft() != (int) (viewHeight * 0.25)) {
			this.setPadding((int) (viewHeight * 0.25), this.getPaddingTop(), 0,
					this.getPaddingBottom());
		}

		// The drawable is attached only when the right slot is empty, so an icon already in place
		// is kept.
		if (this.getCompoundDrawables()[2] == null) {
			BitmapDrawable mDeleteDrawble = new BitmapDrawable(getResources(),
					bmp);
			mDeleteDrawble.setBounds(0, 0, viewHeight, viewHeight);// 设置显示范围
			this.setCompoundDrawables(this.getCompoundDrawables()[0], this
					.getCompoundDrawables()[1], mDeleteDrawble,
					this.getCompoundDrawables()[3]);
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// 抬起时点击在右侧删除图标区域则清空文本
		if (!TextUtils.isEmpty(this.getText().toString())) {
			// For a view 600 wide and 120 high, a release at x greater than 480 clears the text.
			if (event.getAction() == MotionEvent.ACTION_UP
					&& event.getX() > (this.getWidth() - this.getHeight())) {
				this.setText(mNULL);
			}
		}
		// Returning false lets EditText still handle the touch for focus and cursor placement.
		return false;
	}
}

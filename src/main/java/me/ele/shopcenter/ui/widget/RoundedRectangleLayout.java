/*
 * Frame layout whose children are drawn clipped to a rounded rectangle covering its measured size;
 * layout and its own drawing pass straight to FrameLayout.
 */
package me.ele.shopcenter.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundedRectangleLayout extends FrameLayout {
	
	public RoundedRectangleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RoundedRectangleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedRectangleLayout(Context context) {
		super(context);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {

		Path clip = new Path();
		// Corner radius in pixels, the same on both axes.
		int round = 20;
		
		clip.addRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()),
				round, round, Path.Direction.CW);
		// The clip is applied just before the children draw, so only they are rounded; the
		// background, drawn earlier by View.draw, is not.
		canvas.clipPath(clip);
		
		super.dispatchDraw(canvas);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

}

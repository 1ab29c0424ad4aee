/*
 * A LinearLayout with a height cap. onMeasure replaces the parent's height spec with an AT_MOST
 * spec of maxHeight pixels, 850 by default, so even an exact height from the parent becomes only
 * an upper bound.
 */
package me.ele.shopcenter.base.widge;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class MaxHeightLayout extends LinearLayout {
	int maxHeight=850;
	public MaxHeightLayout(Context context) {
		super(context);
	}

	public MaxHeightLayout(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public MaxHeightLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public MaxHeightLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	public void setMaxHeight(int maxHeight){
		// Zero or negative values are ignored and the previous cap is kept; a new cap applies on
		// the next measure pass.
		if(maxHeight>0)
		{
			this.maxHeight=maxHeight;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}

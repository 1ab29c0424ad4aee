/*
 * A container that places each visible child at its left and top margins, at the child's measured
 * size, ignoring padding and the other children. onMeasure measures the children with the parent's
 * specs, and generateLayoutParams supplies margin params so that the cast in onLayout holds.
 */
package me.ele.shopcenter.base.widge;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FixedLocationLayout extends ViewGroup {
	public FixedLocationLayout(@NonNull Context context) {
		super(context);
	}

	public FixedLocationLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public FixedLocationLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				// The cast requires MarginLayoutParams, which children added from XML get from
				// generateLayoutParams.
				MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
				int cl = lp.leftMargin;
				int ct = lp.topMargin;
				child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// This container's own size comes from default view measurement, not from its children.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public MarginLayoutParams generateLayoutParams(AttributeSet attrs) {
		// The XML attributes are ignored, so inflated children start as wrap_content with zero
		// margins; positions have to be set in code.
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	private int resolveMeasuredSize(int size, int measureSpec) {
		int specType = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		switch (specType) {
			case MeasureSpec.EXACTLY:
				size = specSize;
				break;
			case MeasureSpec.AT_MOST:
				size = Math.min(size, specSize);
				break;
		}
		return size;
	}

	@Override
	public boolean shouldDelayChildPressedState() {
		// False lets children show their pressed state at once instead of waiting to tell a tap
		// from a scroll.
		return false;
	}
}

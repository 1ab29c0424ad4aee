/*
 * Places each visible child at the absolute point given by its left and top margins, like a canvas
 * with fixed coordinates. onMeasure measures the children with the parent's specs, then sizes
 * itself from the spec, or from the screen size when the spec leaves room. Padding and gravity are
 * not applied. onLayout casts each visible child's params to MarginLayoutParams.
 */
package me.ele.shopcenter.activity.order;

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
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // measureChildren skips GONE children; the others are measured against the full parent
        // specs, not reduced by margins.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int widthSize = measureDimension(DensityUtils.getScreenWidth(), widthMeasureSpec);
        int heightSize = measureDimension(DensityUtils.getScreenHeight(), heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * EXACTLY takes the spec size; AT_MOST caps the screen size, so screen width 1080 with AT_MOST
     * 800 gives 800; UNSPECIFIED gives the screen size unchanged.
     */
    private int measureDimension(int size, int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(size, specSize);
        } else {
            result = size;
        }
        return result;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // The XML attributes are not read: each child gets wrap-content params with zero margins,
        // so offsets for onLayout have to be set on the params in code.
        return createLayoutParams(attrs);
    }

    public MarginLayoutParams createLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() != GONE) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                int left = params.leftMargin;
                int top = params.topMargin;
                // Children are placed at their measured size with no clipping to this layout's
                // bounds.
                view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Nothing here scrolls, so pressed feedback on children can show immediately instead of
        // waiting to rule out a scroll.
        return false;
    }
}

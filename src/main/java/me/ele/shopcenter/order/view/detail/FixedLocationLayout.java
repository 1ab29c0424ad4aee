/*
 * Places each visible child at an absolute point given by its left and top margins, sized by its
 * own measured size, so children may overlap. The layout's own size defaults to the screen size,
 * clamped or replaced by the parent's measure spec through resolveDimension. generateLayoutParams
 * hands XML children MarginLayoutParams so the cast in onLayout holds. Because it ignores attrs,
 * those children start with WRAP_CONTENT and zero margins.
 */
package me.ele.shopcenter.order.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.orderutil.ScreenUtils;

public class FixedLocationLayout extends ViewGroup {

    /**
     * Example with a default of 1080: EXACTLY 500 gives 500, AT_MOST 900 gives 900, and
     * UNSPECIFIED gives 1080.
     */
    private int resolveDimension(int defaultDimen, int measureSpec) {
        final int measureSpecMode = MeasureSpec.getMode(measureSpec);
        final int measureSpecDimension = MeasureSpec.getSize(measureSpec);
        switch (measureSpecMode) {
            case MeasureSpec.EXACTLY:
                return measureSpecDimension;
            case MeasureSpec.AT_MOST:
                // our desired size is as big as our parent (up to a maximum)
                return Math.min(defaultDimen, measureSpecDimension);
            default:
                return defaultDimen;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int count = getChildCount();
        int curLeft;
        int curTop;
        int curRight;
        int curBottom;

        for (int i = 0; i < count; i++) {
            final View child = this.getChildAt(i);
            // GONE children are skipped and keep their previous bounds.
            if (child.getVisibility() != View.GONE) {
                // Children added in code must carry MarginLayoutParams, or this cast throws
                // ClassCastException.
                final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                curLeft = lp.leftMargin;
                curTop = lp.topMargin;
                // Only the left and top margins matter; right and bottom margins and this layout's
                // padding are not applied.
                curRight = curLeft + child.getMeasuredWidth();
                curBottom = curTop + child.getMeasuredHeight();

                child.layout(curLeft, curTop, curRight, curBottom);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth;
        int maxHeight;

        // Sets a provisional measured size, which setMeasuredDimension below overwrites.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Children get the parent's specs unchanged, with margins not subtracted, and GONE
        // children are skipped.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        maxWidth = ScreenUtils.getScreenWidth();
        maxHeight = ScreenUtils.getScreenHeight();

        final int widthResult = resolveDimension(maxWidth, widthMeasureSpec);
        final int heightResult = resolveDimension(maxHeight, heightMeasureSpec);
        setMeasuredDimension(widthResult, heightResult);
    }

    public FixedLocationLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // This is not a scrolling container, so children show pressed feedback at once instead of
        // after a delay.
        return false;
    }

    @Override
    public MarginLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
    }
}

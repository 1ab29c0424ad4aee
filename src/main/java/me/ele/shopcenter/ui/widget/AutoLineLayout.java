/*
 * Lays children out left to right and starts a new row when the next child would cross the right
 * padding, separating children and rows by itemMargin. onMeasure first measures every child at its
 * natural size, then sizes itself from the first row's width and the row count. onLayout repeats
 * the same running-width arithmetic, so children land where measurement assumed. Rows are stacked
 * using the current child's height, so the arithmetic assumes children of equal height.
 */
package me.ele.shopcenter.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class AutoLineLayout extends ViewGroup {
    private static final String TAG = "AutoLineLayout";
    private int itemMargin = 0;

    public AutoLineLayout(Context context) {
        super(context);
    }

    public AutoLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setItemMargin(int itemMargin) {
        this.itemMargin = itemMargin;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A 0 spec is UNSPECIFIED with size 0, so each child reports its natural size; widths
            // wider than the container are clipped later, not here.
            child.measure(0, 0);
        }

        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(width, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    private int measureWidth(int measureSpec) {
        int width = MeasureSpec.getSize(measureSpec);
        int mode = MeasureSpec.getMode(measureSpec);

        // An EXACTLY width is used as given. Under AT_MOST the width shrinks to the first row's
        // content, and under UNSPECIFIED only the horizontal padding is reported.
        if (mode != MeasureSpec.EXACTLY) {
            width = getPaddingLeft() + getPaddingRight();
            if (mode == MeasureSpec.AT_MOST) {
                int maxWidth = MeasureSpec.getSize(measureSpec);
                width = Math.min(measureFirstLineWidth(maxWidth), maxWidth);
            }
        }

        return width;
    }

    private int measureHeight(int width, int measureSpec) {
        int height = MeasureSpec.getSize(measureSpec);
        int mode = MeasureSpec.getMode(measureSpec);

        // Height follows the same rule, except that an AT_MOST height comes from the wrapped row
        // count and UNSPECIFIED reports 0.
        if (mode != MeasureSpec.EXACTLY) {
            height = 0;
            if (mode == MeasureSpec.AT_MOST) {
                int maxHeight = MeasureSpec.getSize(measureSpec);
                height = Math.min(measureWrappedHeight(width), maxHeight);
            }
        }

        return height;
    }

    /**
     * @return 计算第一行的宽度
     */
    private int measureFirstLineWidth(int maxWidth) {
        int horiGaps = 0;
        boolean wrapped = false;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            childWidth = childWidth > maxWidth ? maxWidth : childWidth;

            // horiGaps is the right edge of the current child: left padding before the first
            // child, itemMargin before each later one. Example: paddings 10, margin 8, three
            // 100-wide children and maxWidth 300 give 110, 218, then 326. Adding 10 exceeds 300,
            // so the row counts as full, maxWidth plus right padding is returned, and the caller
            // clamps that to 300.
            horiGaps += childWidth + (i == 0 ? getPaddingLeft() : itemMargin);
            if (horiGaps + getPaddingRight() > maxWidth && i != 0) {
                wrapped = true;
                break;
            }
        }
        return (wrapped ? maxWidth : horiGaps) + getPaddingRight();
    }

    private int measureWrappedHeight(int maxWidth) {
        int row = 0;
        int measuredHeight = 0;
        int horiGaps = 0;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth() > maxWidth ? maxWidth : child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            horiGaps += childWidth + (i == 0 ? getPaddingLeft() : itemMargin);
            // The bottom of row r is paddingTop + r * (childHeight + itemMargin) + childHeight;
            // height 40, margin 8 and top padding 5 put row 2's bottom at 141. The first child
            // never wraps, even when it alone exceeds the width.
            measuredHeight = row * (childHeight + itemMargin) + childHeight + getPaddingTop();

            if (horiGaps + getPaddingRight() > maxWidth && i != 0) {
                horiGaps = childWidth + getPaddingLeft();
                row++;
                measuredHeight = row * (childHeight + itemMargin) + childHeight + getPaddingTop();
            }
        }
        return measuredHeight + getPaddingBottom();
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d(TAG, "onLayout: left=" + l + " top=" + t +
                " right=" + r + " bottom=" + b);

        int horiGaps = 0;
        int row = 0;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth() > (r - l) ? (r - l) : child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            horiGaps += childWidth + (i == 0 ? getPaddingLeft() : itemMargin);
            int measuredHeight = row * (childHeight + itemMargin) + childHeight + getPaddingTop();
            
            // Must mirror measureWrappedHeight's wrap test and row arithmetic; a wrapped child
            // restarts the row at the left padding. Each child's right and bottom edges are
            // horiGaps and measuredHeight.
            if (horiGaps + getPaddingRight() > r - l && i != 0) {
                horiGaps = childWidth + getPaddingLeft();
                row++;
                measuredHeight = row * (childHeight + itemMargin) + childHeight + getPaddingTop();
            }

            child.layout(horiGaps - childWidth, measuredHeight - childHeight, horiGaps, measuredHeight);
        }
    }
}

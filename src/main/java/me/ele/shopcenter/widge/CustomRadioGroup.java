/*
 * Lays out the radio buttons as wrapping rows, left to right, starting a new row when the next
 * child would overflow the width. onMeasure takes the widest row and the sum of row heights from
 * measured sizes plus margins. onLayout repeats the same break test against the actual width to
 * place each child, so the two must stay in step. Every child's layout params are cast to
 * MarginLayoutParams.
 */
package me.ele.shopcenter.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

public class CustomRadioGroup extends RadioGroup {

    private static final String TAG = "RadioGroupEx";

    public CustomRadioGroup(Context context) {
        super(context);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSpaceSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpaceMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpaceSize = MeasureSpec.getSize(heightMeasureSpec);
        int hegihtSpaceMode = MeasureSpec.getMode(heightMeasureSpec);
        // Children are measured against the parent's spec without their margins; margins are added
        // by hand below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int oneLineWidth = 0;
        int oneLineHeight = 0;
        int resultLineWidth = 0;
        int resultHeight = 0;

        int childCount = getChildCount();
        for (int ix = 0; ix < childCount; ix++) {
            View child = getChildAt(ix);
            MarginLayoutParams childMarginParams = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + childMarginParams.leftMargin + childMarginParams.rightMargin;
            // No mater what, make sure that the one line can support all it's children.
            if (oneLineWidth + childWidth + getPaddingLeft() + getPaddingRight() > widthSpaceSize) {
                // Change Line, restore the variables
                resultLineWidth = Math.max(oneLineWidth, resultLineWidth);
                // The break puts this child at the start of the new row. Example: 300 px
                // available, 10 px padding each side, children 120 px wide. The first two fit
                // (140, then 260), the third gives 380 and wraps, so the widest row is 240 and the
                // measured width 260. A first child wider than the space adds only a zero-height
                // row, so no blank row appears.
                oneLineWidth = childWidth;
                resultHeight += oneLineHeight;
                oneLineHeight = child.getMeasuredHeight() + childMarginParams.topMargin + childMarginParams.bottomMargin;
            } else {
                oneLineWidth += childWidth;
                oneLineHeight = Math.max(oneLineHeight, child.getMeasuredHeight() + childMarginParams.topMargin + childMarginParams.bottomMargin);
            }

            // The last child closes the final row; with no children the loop never runs and only
            // padding is measured.
            if (ix == childCount - 1) {
                resultHeight += oneLineHeight;
                resultLineWidth = Math.max(oneLineWidth, resultLineWidth);
            }
        }
        resultLineWidth += getPaddingLeft() + getPaddingRight();
        resultHeight += getPaddingTop() + getPaddingBottom();

        // Only an EXACTLY spec keeps the parent's size; AT_MOST and UNSPECIFIED both take the
        // content size, even beyond an AT_MOST limit.
        setMeasuredDimension(
                widthSpaceMode == MeasureSpec.EXACTLY ? widthSpaceSize : resultLineWidth,
                hegihtSpaceMode == MeasureSpec.EXACTLY ? heightSpaceSize : resultHeight);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = getChildCount();
        // The cursor starts at paddingLeft, so this break test matches the one in onMeasure, which
        // adds both paddings to a cursor starting at 0.
        int oneLineWidth = getPaddingLeft();
        int oneLineMaxHeight = 0;
        int resultHeight = getPaddingTop();

        for (int ix = 0; ix < childCount; ix++) {
            View child = getChildAt(ix);
            MarginLayoutParams childMarginParams = (MarginLayoutParams) child.getLayoutParams();
            if (oneLineWidth
                    + childMarginParams.leftMargin
                    + child.getMeasuredWidth()
                    + childMarginParams.rightMargin
                    + getPaddingRight() > r - l) {
                // Start a new line
                oneLineWidth = getPaddingLeft();
                // The new row's top moves down by the previous row's tallest child, margins
                // included.
                resultHeight += oneLineMaxHeight;
                oneLineMaxHeight = getChildAt(ix).getMeasuredHeight() + childMarginParams.topMargin
                        + childMarginParams.bottomMargin;
            } else {
                oneLineMaxHeight = Math.max(oneLineMaxHeight,
                        child.getMeasuredHeight() + childMarginParams.topMargin + childMarginParams.bottomMargin);
            }

            int childLeftOffset = oneLineWidth + childMarginParams.leftMargin;
            int childTopOffset = resultHeight + childMarginParams.topMargin;
            child.layout(
                    childLeftOffset,
                    childTopOffset,
                    childLeftOffset + child.getMeasuredWidth(),
                    childTopOffset + child.getMeasuredHeight());

            oneLineWidth += childMarginParams.leftMargin + child.getMeasuredWidth() + childMarginParams.rightMargin;
        }
    }
}

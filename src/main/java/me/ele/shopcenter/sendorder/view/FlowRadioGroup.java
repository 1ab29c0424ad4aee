/*
 * Lays out radio buttons left to right and wraps to a new row when the next child would overflow
 * the available width. onMeasure and onLayout use the same row-breaking rule, so the two must stay
 * in step. Measuring sums the row heights and takes the widest row to size the group. Layout then
 * places each child at a running x/y position from the measured sizes. Child margins and the
 * group's padding count in both passes.
 */
package me.ele.shopcenter.sendorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * 根据宽度的不同，自动换行的RadioGroup
 */
public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        //内容所需的总宽度和总高度
        int width = 0;
        int height = 0;

        //记录每一行的宽度和高度
        int lineWidth = 0;
        int lineHeight = 0;

        // Children are measured first because both the row-breaking loop and onLayout read
        // getMeasuredWidth/Height.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // The cast needs margin-aware layout params; RadioGroup's own LayoutParams extend
            // MarginLayoutParams.
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;

            // Wrap example: widthSize 300, padding 10 on each side, current row 200 wide, next
            // child 100 wide gives 200+100+20 = 320 > 300, so this child starts a new row.
            if (lineWidth + childWidth + getPaddingLeft() + getPaddingRight() > widthSize) {
                width = Math.max(lineWidth, width);
                height += lineHeight;

                lineWidth = childWidth;
                lineHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + params.topMargin + params.bottomMargin);
            }

            // The last row is never closed by the wrap branch, so its height and width are added
            // here; with no children the loop is skipped and the content size stays 0.
            if (i == cCount - 1) {
                height += lineHeight;
                width = Math.max(lineWidth, width);
            }
        }
        // EXACTLY keeps the parent's size; AT_MOST and UNSPECIFIED both report content plus
        // padding, which is not clamped to an AT_MOST limit.
        setMeasuredDimension(
                widthMode == MeasureSpec.EXACTLY ? widthSize : width + getPaddingLeft() + getPaddingRight()
                , heightMode == MeasureSpec.EXACTLY ? heightSize : height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) 
    {
        int cCount = getChildCount();

        int lineHeight = 0;

        int parentLeft = getPaddingLeft();
        int parentTop = getPaddingTop();

        for (int i = 0; i < cCount; i++)
        {
            View child = getChildAt(i);
            MarginLayoutParams mlp = (MarginLayoutParams) child.getLayoutParams();

            int childwidth = child.getMeasuredWidth();

            // Same test as onMeasure but against the laid-out width r - l; on a wrap, x resets to
            // the left padding and y moves down by the finished row's height.
            if (parentLeft + mlp.leftMargin + childwidth + mlp.rightMargin + getPaddingRight() > (r - l))
            {
                parentLeft = getPaddingLeft();
                parentTop = parentTop + lineHeight;
                lineHeight = getChildAt(i).getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin;
            } else
            {
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight()
                        + mlp.topMargin + mlp.bottomMargin);
            }

            int lc = parentLeft + mlp.leftMargin;
            int tc = parentTop + mlp.topMargin;
            int rc = lc + child.getMeasuredWidth();
            int bc = tc + child.getMeasuredHeight();
            child.layout(lc, tc, rc, bc);

            parentLeft += mlp.leftMargin + child.getMeasuredWidth()
                    + mlp.rightMargin;
        }
    }

}

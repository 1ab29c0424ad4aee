/*
 * A RadioGroup that lays out its buttons in wrapping rows, left to right, instead of one line.
 * onMeasure and onLayout apply the same wrap rule: a child starts a new row when the row so far,
 * plus its width with margins, plus horizontal padding exceeds the available width. That keeps the
 * measured size in step with where children are placed. Each child's layout params are cast to
 * MarginLayoutParams in both passes.
 */
package me.ele.shopcenter.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class CustomRadioGroup extends RadioGroup {
    private static transient ISurgeon $surgeonFlag;

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)});
            return;
        }
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // 测量所有child的宽和高
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int width = 0;
        int height = 0;
        /**
         * 记录每一行的宽度，width取最因素值
         */
        int lineWidth = 0;
        /*
         * 每一行的高度，累加至height
         */
        int lineHeight = 0;

        int cCount = getChildCount();
        // 遍历每个子元素
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // 得到child的lp
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            // 当前子空间实际占据的宽度
            int childWidth = child.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;
            // 当前子空间实际占据的高度
            int childHeight = child.getMeasuredHeight() + lp.topMargin
                    + lp.bottomMargin;
            /**
             * 如果加入当前child，则超出最大宽度，则的到目前最大宽度给width，类加height 然后开启新行
             */
            if (lineWidth + childWidth + getPaddingLeft() + getPaddingRight() > widthSize) {
                width = Math.max(lineWidth, width);// 取最大的
                lineWidth = childWidth; // 重新开启新行，开始记录
                // 叠加当前高度
                height += lineHeight;
                // 开启记录下一行的高度
                lineHeight = childHeight;
            } else
            // 否则累加值lineWidth,lineHeight取最大高度
            {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // 如果是最后一个，则将当前记录的最大宽度和当前lineWidth做比较
            if (i == cCount - 1) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }

        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();

        // Under EXACTLY the parent's size is used as given; in any other mode the computed content
        // size is reported.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize
                        : width,
                heightMode == MeasureSpec.EXACTLY ? heightSize : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, Boolean.valueOf(changed), Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b)});
            return;
        }
        int cCount = getChildCount();

        // Rows break on the laid-out width rather than the measure spec, so they match onMeasure's
        // prediction when the final width equals the measured one.
        int fatherWidth = r - l;

        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        int childHeight = 0;

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            // 如果已经需要换行
            if (childLeft + lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin + getPaddingRight() > fatherWidth) {
                // childHeight holds the tallest child, margins included, of the row just finished,
                // so the next row starts below it.
                childTop += childHeight;// 叠加当前高度
                childLeft = getPaddingLeft();// 开启新行
                childHeight = getChildAt(i).getMeasuredHeight() + lp.topMargin
                        + lp.bottomMargin;
            } else
            // 如果不需要换行，则取最大值
            {
                childHeight = Math.max(childHeight, child.getMeasuredHeight()
                        + lp.topMargin + lp.bottomMargin);
            }

            // 设定child的布局
            int le = childLeft + lp.leftMargin;
            // ri holds the child's top edge.
            int ri = childTop + lp.topMargin;
            child.layout(le, ri, le + child.getMeasuredWidth(), ri
                    + child.getMeasuredHeight());

            // 叠加当前child到lineWidth
            childLeft += lp.leftMargin + child.getMeasuredWidth()
                    + lp.rightMargin;
        }

    }
}

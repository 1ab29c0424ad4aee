/*
 * A RelativeLayout that derives one side of its measured size from the other, using a
 * width-to-height ratio read from XML. The constructor parses the ratio once. onMeasure rewrites
 * one MeasureSpec to EXACTLY and then lets RelativeLayout measure normally, with padding kept out
 * of the ratio.
 */
package me.ele.im.location;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.StyleableRes2;

public class AspectRatioLayout extends RelativeLayout {
    private static transient ISurgeon $surgeonFlag;

    /**
     * 宽/高 比例
     */
    private float aspectRatio;

    public AspectRatioLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes2.AspectRatioRelativeLayout);
        try {
            // The attribute is read as a string. A missing value (null) or text that isn't a
            // number throws, and the catch sets -1, which turns resizing off in onMeasure.
            aspectRatio = Float.parseFloat(a.getString(StyleableRes2.AspectRatioRelativeLayout_aspectRatio));
        } catch (Exception e) {
            aspectRatio = -1;
        }
        // Placed after the try/catch, so the TypedArray is recycled on both the parse and the
        // failure path.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        if (aspectRatio > 0) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            // Width wins: an exact or match_parent width derives the height. Example: spec width
            // 1080, padding 20+20, ratio 2 gives content width 1040 and height 520 plus vertical
            // padding. A wrap_content width falls through to the height check, and if both sides
            // are wrap_content neither spec is changed.
            if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT || lp.width >= 0) {
                // 宽度固定，高度自适应
                int width = getDefaultSize(0, widthMeasureSpec) - getHorizontalPadding();
                int height = (int) (width / aspectRatio) + getVerticalPadding();
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT || lp.height >= 0) {
                // 宽度自适应，高度固定
                int height = getDefaultSize(0, heightMeasureSpec) - getVerticalPadding();
                int width = (int) (height * aspectRatio) + getHorizontalPadding();
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int getHorizontalPadding() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Integer) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return getPaddingLeft() + getPaddingRight();
    }

    private int getVerticalPadding() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return getPaddingTop() + getPaddingBottom();
    }
}

/*
 * Caps the height of a LinearLayout: each measure pass swaps the parent's height spec for an
 * AT_MOST spec of maxHeight pixels.
 */
package com.baidu.waimai.rider.base.widge;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 限制最大高度
 */
public class MaxHeightLayout extends LinearLayout{

    /**
     * Cap in pixels, 850 until setMaxHeight gets a positive value.
     */
    int maxHeight = 850;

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

    // 传入最大高度
    public void setMaxHeight(int maxHeight) {
        // Zero or negative input is ignored and the previous cap stays.
        if (maxHeight > 0) {
            this.maxHeight = maxHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's own spec is dropped, so with a cap of 850 a parent offering exactly 400
        // still lets the layout measure up to 850.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }

}

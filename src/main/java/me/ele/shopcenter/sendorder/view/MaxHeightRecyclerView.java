/*
 * A RecyclerView whose height is capped by the maxHeight styleable attribute, which is read once
 * in the constructor.
 */
package me.ele.shopcenter.sendorder.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.StyleableRes2;

public class MaxHeightRecyclerView extends RecyclerView {

    private int maxHeight;

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes2.MaxHeightRecyclerView);
        // getLayoutDimension keeps the default 0 when the attribute is absent, and 0 turns the cap
        // off.
        maxHeight = typedArray.getLayoutDimension(StyleableRes2.MaxHeightRecyclerView_maxHeight, maxHeight);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {

        int modeHeight = MeasureSpec.EXACTLY;
        // A positive cap replaces the parent's height spec. For example, maxHeight 300px with a
        // parent EXACTLY 500 becomes AT_MOST 300, so the list wraps its content up to 300.
        if (maxHeight > 0) {
            modeHeight = MeasureSpec.AT_MOST;
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, modeHeight);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}

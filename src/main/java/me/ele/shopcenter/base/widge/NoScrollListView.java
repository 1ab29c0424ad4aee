/*
 * A ListView that measures to the full height of all its rows, so it can sit inside a scrolling
 * parent.
 */
package me.ele.shopcenter.base.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 不能够滚动的listview,高度是wrap_content
 */
public class NoScrollListView extends ListView {
    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // An AT_MOST spec this large makes ListView measure every row and report their total
        // height. The shift by 2 keeps the size inside the 30 bits a MeasureSpec can hold.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                (Integer.MAX_VALUE) >> 2, MeasureSpec.AT_MOST));

    }
}

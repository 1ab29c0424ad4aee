/*
 * Makes a ListView measure to the height of all its rows instead of a scrolling window, so it can
 * sit inside a scrolling parent. The AT_MOST size Integer.MAX_VALUE >> 2 fits in the 30 size bits
 * of a MeasureSpec, whose top two bits hold the mode.
 */
package me.ele.shopcenter.base.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ListviewInScrollView extends ListView {
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If the static hook supports key "1", the call goes to it and this measuring is skipped.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        // Measure with an unbounded height so every item is laid out
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }

    public ListviewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

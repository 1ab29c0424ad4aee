/*
 * Caps how tall a ScrollView may measure while leaving width to the parent's spec. setMaxHeight
 * stores the cap and requests a layout, and onMeasure swaps in a capped height spec only while the
 * cap is positive.
 */
package me.ele.shopcenter.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class MaxHeightScrollView extends ScrollView {
    /**
     * Each method reads this field first; when InstrumentAPI.support accepts the method's key, the
     * call goes to surgeon$dispatch with this and the arguments, and the normal body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Height cap in pixels; the default zero, or any negative value, leaves measuring unchanged.
     */
    private int maxHeight = 0;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        // The parent's height spec is discarded, not combined. Integer.MIN_VALUE is
        // MeasureSpec.AT_MOST, so with a cap of 300 content wanting 500 measures 300, while
        // content wanting 200 stays 200.
        if (maxHeight > 0) {
            try {
                // limit the height to at most maxHeight
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, Integer.MIN_VALUE);
            } catch (Throwable e) {
                Log.e("MaxHeightScrollView", "onMeasure", e);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


    }

    public void setMaxHeight(int maxHeight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, maxHeight});
            return;
        }
        this.maxHeight = maxHeight;
        this.requestLayout();
    }


}

/*
 * Measures a ScrollView whose height is capped at half of the value j_2.a returns for the stored
 * context. The cap is applied as an upper bound, so shorter content keeps its own height, while
 * taller content scrolls inside the limit.
 */
package me.ele.lpd.permission.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import hz.j_2;

public class PermissionHBMaxHeightScrollView extends ScrollView {
    private Context context;
    private static /* synthetic */ transient ISurgeon $surgeonFlag;

    public PermissionHBMaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PermissionHBMaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept so that onMeasure can compute the cap on each pass.
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When a handler is registered for id "1", it does the whole measurement and the normal
        // path is skipped.
        if (InstrumentAPI.support(PermissionHBMaxHeightScrollView.$surgeonFlag, "1")) {
            PermissionHBMaxHeightScrollView.$surgeonFlag.surgeon$dispatch("1", new Object[] { this, widthMeasureSpec, heightMeasureSpec });
            return;
        }
        try {
            // Integer.MIN_VALUE is MeasureSpec.AT_MOST, and the incoming height spec is replaced.
            // For example, a value of 1920 gives an upper limit of 960.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(j_2.a(this.context) / 2, Integer.MIN_VALUE);
        }
        catch (Exception ex) {
            // On failure, the parent's original height spec is passed on unchanged.
            ex.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

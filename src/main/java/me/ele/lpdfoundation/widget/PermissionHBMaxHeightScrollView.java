/*
 * Limits the ScrollView's measured height to half the screen height, so taller content scrolls
 * inside it instead of growing the view. Only onMeasure changes behaviour, and it does so after
 * first offering the call to the instrumentation hook.
 */
package me.ele.lpdfoundation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.orderutil.ScreenUtils;

public class PermissionHBMaxHeightScrollView extends ScrollView {
    private static transient ISurgeon $surgeonFlag;

    public PermissionHBMaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PermissionHBMaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    private Context context;

    // Caps the height at half of the screen height.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        try {
            // Any limit the parent sets is discarded. A 2400-pixel screen yields AT_MOST 1200,
            // which content may stay under. If ScreenUtils throws, measuring falls back to the
            // parent's spec.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenHeight() / 2, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

/*
 * Fades a cover over the map out as the bottom sheet slides toward its full position, via the
 * sheet's slide callback.
 */
package me.ele.shopcenter.activity.order;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import me.ele.shopcenter.activity.order.behavior.TwoStagesBottomSheetBehavior;

public class MapTopCoverView extends View implements TwoStagesBottomSheetBehavior.StateListener {
    public MapTopCoverView(Context context) {
        this(context, null);
    }

    public MapTopCoverView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStateChanged(int newState) {
    }

    @Override
    public void onSlide(int top, double offset, boolean settling) {
        if (offset < 1) {
            // Example: offset 0.25 gives alpha 0.75; offset 1 or above leaves the cover fully
            // transparent.
            setAlpha((float) (1 - offset));
        } else {
            setAlpha(0f);
        }
    }
}

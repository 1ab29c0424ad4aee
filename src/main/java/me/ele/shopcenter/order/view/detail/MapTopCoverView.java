/*
 * Fades itself out as the bottom sheet slides, ignoring state changes.
 */
package me.ele.shopcenter.order.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import me.ele.shopcenter.order.activity.detail.behavior.TwoStagesBottomSheetBehavior;

public class MapTopCoverView extends View implements TwoStagesBottomSheetBehavior.BottomSheetCallback {
    public MapTopCoverView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStateChanged(int newState) {
    }

    @Override
    public void onSlide(int top, double slideOffset, boolean settled) {
        if (slideOffset < 1) {
            // Alpha is one minus the offset, so 0.25 gives 0.75; an offset of 1 or more makes the
            // view fully transparent.
            setAlpha((float) (1 - slideOffset));
        } else {
            setAlpha(0f);
        }
    }
}

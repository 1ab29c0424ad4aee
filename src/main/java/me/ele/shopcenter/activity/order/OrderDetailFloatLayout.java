/*
 * Floating layer over the map that fades and moves with the bottom sheet. onSlide sets the alpha
 * from the slide offset and, below offset 1, shifts the layer so it follows the sheet's top edge,
 * using the peek height set beforehand through setPeekHeight.
 */
package me.ele.shopcenter.activity.order;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import me.ele.shopcenter.R;
import me.ele.shopcenter.activity.order.behavior.TwoStagesBottomSheetBehavior;

public class OrderDetailFloatLayout extends FrameLayout implements TwoStagesBottomSheetBehavior.StateListener {
    private OrderDetailRefreshButton refreshButton;
    private int peekHeight;

    public OrderDetailFloatLayout(Context context) {
        this(context, null);
    }

    public OrderDetailFloatLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        refreshButton = (OrderDetailRefreshButton) findViewById(R.id.refresh_button);
    }

    public void setPeekHeight(int peekHeight) {
        // Must be set before slide events arrive; it stays 0 until then.
        this.peekHeight = peekHeight;
    }

    @Override
    public void onStateChanged(int newState) {
    }

    @Override
    public void onSlide(int top, double offset, boolean settling) {
        if (offset < 1) {
            setAlpha((float) (1 - offset));
        } else {
            setAlpha(0f);
        }

        if (offset < 1) {
            // Example: parent height 1920, peek 400, sheet top 1520 gives 0; sheet top 1000 gives
            // −520, moving the layer up with the sheet. At offset 1 or more the last translation
            // is kept.
            setTranslationY(top - ((View) getParent()).getMeasuredHeight() + peekHeight);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}

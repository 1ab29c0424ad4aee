/*
 * Paints a blue fade above the bottom sheet and a blue-plus-gray gradient band that follows the
 * sheet's top edge or, while content scrolls, the scroll position. Two inputs change shared state:
 * onSlide sets the alpha, turns the top fill on and places both rectangles from the sheet's top;
 * the scroll listener accumulates the scroll distance, turns the top fill off and moves the band
 * up by that distance. onDraw only paints whatever rectangles and flags those inputs last set.
 */
package me.ele.shopcenter.activity.order;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

import me.ele.shopcenter.R;
import me.ele.shopcenter.activity.order.behavior.TwoStagesBottomSheetBehavior;
import me.ele.shopcenter.util.ResourceUtil;

public class GradientBlueOverlayView extends View implements TwoStagesBottomSheetBehavior.StateListener {
    /**
     * From the view's top down to the sheet's current top; filled with the blue drawable in
     * onDraw.
     */
    private Rect topBounds = new Rect();
    /**
     * The band of height overlayHeight drawn with the layered gradient.
     */
    private Rect gradientBounds = new Rect();

    /**
     * Height of the gradient band; setGradientOffset can only raise it.
     */
    private int overlayHeight = DensityUtils.dp2px(220.0F);

    private Drawable blueGradient = ResourceUtil.getDrawable(R.drawable.bg_gradient_order_detail_blue);
    private Drawable grayLayer = ResourceUtil.getDrawable(R.drawable.bg_gradient_order_detail_layer_gray);
    private Drawable layerDrawable = new LayerDrawable(new Drawable[]{blueGradient, grayLayer});

    /**
     * 0–255 alpha for the blue drawable, set from the slide offset.
     */
    private int alpha;

    /**
     * True after a slide event, false after a scroll event; decides whether the top area is
     * filled.
     */
    private boolean drawBlue = true;

    public GradientBlueOverlayView(Context context) {
        super(context);
    }

    public GradientBlueOverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scrollListener = new NestedScrollView.OnScrollChangeListener() {
            private int totalScroll;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Accumulates deltas, so the total is the scroll distance since this listener
                // first saw a change, not the absolute scrollY.
                totalScroll += scrollY - oldScrollY;
                drawBlue = false;

                if (totalScroll >= 0 || totalScroll < overlayHeight) {
                    // Moves the band up by the scrolled distance: scrolling 100 px gives top −100
                    // and bottom overlayHeight − 100.
                    gradientBounds.set(0, -totalScroll, getMeasuredWidth(), overlayHeight - totalScroll);
                    invalidate();
                }
            }
        };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        blueGradient.setBounds(topBounds);
        blueGradient.setAlpha(alpha);
        if (drawBlue) {
            blueGradient.draw(canvas);
        }

        blueGradient.setBounds(gradientBounds);
        layerDrawable.setBounds(gradientBounds);
        layerDrawable.draw(canvas);
    }

    @Override
    public void onStateChanged(int newState) {
    }

    @Override
    public void onSlide(int top, double offset, boolean settling) {
        // Fully opaque past offset 1 or while settling; otherwise scales with offset, e.g. offset
        // 0.4 gives (int) 102.
        alpha = (int) ((offset > 1 || settling) ? 255 : 255 * offset);
        drawBlue = true;

        if (offset < 2) {
            // Width comes from the last measure pass, so slide events before the first layout give
            // empty rectangles.
            topBounds.set(0, 0, getMeasuredWidth(), top);
            gradientBounds.set(0, top, topBounds.right, overlayHeight + top);
            invalidate();
        }
    }

    private NestedScrollView.OnScrollChangeListener scrollListener;

    public void setGradientOffset(int offset) {
        // Keeps the larger of the current and requested heights, so passing a smaller value has no
        // effect.
        overlayHeight = Math.max(overlayHeight, offset);
    }

    public NestedScrollView.OnScrollChangeListener getOnScrollListener() {
        return scrollListener;
    }
}

/*
 * Paints a background that follows a bottom sheet and a scrolling view: a blue band from the top
 * down to the sheet's top edge, then a blue-and-gray gradient layer stack gradientHeight tall.
 * onSlide, called as a bottom-sheet callback, rebuilds both rectangles from the sheet's top, fades
 * the blue band through overlayAlpha and turns the band back on. The listener returned by
 * getOnScrollListener hides the band and moves the gradient up by the total distance scrolled.
 * Both paths write the same showBlue and grayBounds fields, so whichever ran last decides what
 * onDraw paints.
 */
package me.ele.shopcenter.order.view.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import app.orderutil.ScreenUtils;
import app.resources.DrawableIds;

import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.order.activity.detail.behavior.TwoStagesBottomSheetBehavior;

/**
 * Draws a layered gradient under itself.
 * During BottomSheet slide, an overlay will be drawn on its top section.
 */
public class GradientBlueOverlayView extends View implements TwoStagesBottomSheetBehavior.BottomSheetCallback {

    private Rect blueBounds = new Rect();
    private Rect grayBounds = new Rect();
    /**
     * Converted from 220 dp to pixels once per instance; setGradientOffset can only raise it.
     */
    private int gradientHeight = ScreenUtils.dpToPx(220.0F);
    private Drawable blueDrawable;
    private Drawable layeredDrawable;
    private Drawable grayLayerDrawable;
    private int overlayAlpha;
    private boolean showBlue = true;

    public GradientBlueOverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        blueDrawable = ResourceUtils.getDrawable(DrawableIds.or_bg_gradient_order_detail_blue);
        grayLayerDrawable = ResourceUtils.getDrawable(DrawableIds.or_bg_gradient_order_detail_layer_gray);
        layeredDrawable = new LayerDrawable(new Drawable[]{blueDrawable, grayLayerDrawable});
    }

    @Override
    public void onSlide(int top, double slideOffset, boolean settled) {
        // Example: a slideOffset of 0.4 gives an alpha of 102. An offset above 1, or a settled
        // sheet, gives full opacity.
        if (slideOffset > 1 || settled) {
            overlayAlpha = 255;
        } else {
            overlayAlpha = (int)(255.0 * slideOffset);
        }
        // Re-enables the blue band that a scroll event may have hidden.
        showBlue = true;
        // At an offset of 2 or more the rectangles are left as they were and no redraw is
        // requested.
        if (slideOffset < 2) {
            blueBounds.set(0, 0, getMeasuredWidth(), top);
            // The gradient starts at the sheet's top edge and is as wide as the blue band.
            grayBounds.set(0, top, blueBounds.right, top + gradientHeight);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        blueDrawable.setBounds(blueBounds);
        blueDrawable.setAlpha(overlayAlpha);

        if (showBlue) {
            blueDrawable.draw(canvas);
        }
        // blueDrawable is also the first layer of layeredDrawable, so it is moved onto the
        // gradient rectangle, and the alpha set above also applies when the stack draws.
        blueDrawable.setBounds(grayBounds);
        layeredDrawable.setBounds(grayBounds);
        layeredDrawable.draw(canvas);
    }

    public NestedScrollView.OnScrollChangeListener getOnScrollListener() {
        return scrollListener;
    }

    /**
     * A running sum of scroll deltas that is never reset, so it tracks the distance from where
     * listening began.
     */
    private int scrollOffset;

    private NestedScrollView.OnScrollChangeListener scrollListener =
            new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Example: scrolling from 0 to 120 makes scrollOffset 120 and moves the
                    // gradient rectangle to span -120 to gradientHeight minus 120.
                    scrollOffset += scrollY - oldScrollY;
                    showBlue = false;
                    if (scrollOffset >= 0 || scrollOffset < gradientHeight) {
                        grayBounds.set(0, -scrollOffset, getMeasuredWidth(), gradientHeight - scrollOffset);
                        invalidate();
                    }
                }
            };


    @Override
    public void onStateChanged(int newState) {
    }

    public void setGradientOffset(int gradientOffset) {
        // Only ever raises the height; smaller values are ignored. The new height is used the next
        // time onSlide or a scroll rebuilds the rectangles.
        this.gradientHeight = Math.max(this.gradientHeight, gradientOffset);
    }
}

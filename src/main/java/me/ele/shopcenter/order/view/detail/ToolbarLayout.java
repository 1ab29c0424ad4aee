/*
 * Lays out a Toolbar just below the status bar area, gives every other child the remaining height
 * beneath it, and paints a gradient drawable behind the status-bar-and-toolbar band. As the bottom
 * sheet slides, onSlide calls setToolbarAlpha, which changes the drawable's alpha and invalidates
 * only that band, fading the band in while collapsed and keeping it opaque otherwise. The heights
 * used by measuring, layout and drawing are static values read once when the class is initialized
 * and shared by every instance.
 */
package me.ele.shopcenter.order.view.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.DrawableIds;

import app.orderutil.ScreenUtils;

import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.order.activity.detail.behavior.TwoStagesBottomSheetBehavior;

public class ToolbarLayout extends ViewGroup implements TwoStagesBottomSheetBehavior.BottomSheetCallback {
    private static transient ISurgeon $surgeonFlag;

    private static final int toolbarHeight = ScreenUtils.getNavigationBarHeight();
    private static final int statusBarHeight = ScreenUtils.getStatusBarHeight();
    /**
     * Spans the screen width and the combined status bar and toolbar height, starting at the
     * view's top-left corner.
     */
    private static final Rect backgroundBounds = new Rect(0, 0, ScreenUtils.getScreenWidth(), toolbarHeight + statusBarHeight);

    private Toolbar toolbar;
    private Drawable backgroundDrawable;


    public ToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Bounds are set once here; every later alpha change draws into the same rectangle.
        backgroundDrawable = ResourceUtils.getDrawable(DrawableIds.base_shape_pt_gradient_bg);
        backgroundDrawable.setBounds(backgroundBounds);
        // ViewGroups skip onDraw by default, so without this the gradient would never be painted.
        setWillNotDraw(false);
    }

    private void setToolbarAlpha(float alpha) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, alpha});
            return;
        }
        // Maps 0–1 to 0–255 with truncation; for example, 0.5 gives 127.
        backgroundDrawable.setAlpha((int) (alpha * 0xFF));
        // Invalidates only the band rather than the whole layout.
        invalidate(backgroundBounds);
    }

    @Override
    public void onSlide(int top, double slideOffset, boolean expanded) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, top, slideOffset, expanded});
            return;
        }
        // Only collapsed offsets in [0, 1) fade the band; expanded states, offsets of 1 and above
        // and negative offsets all keep it opaque.
        if (slideOffset < 1 && slideOffset >= 0 && !expanded) {
            setToolbarAlpha((float) slideOffset);
        } else {
            setToolbarAlpha(1);
        }
    }

    @Override
    public void onStateChanged(int state) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, state});
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, canvas});
            return;
        }
        // Drawn in onDraw, which runs before the children are drawn, so the toolbar appears on top
        // of the gradient.
        backgroundDrawable.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        super.onFinishInflate();

        // Keeps the first Toolbar child; any later Toolbar children are still measured and laid
        // out as toolbars.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof Toolbar) {
                toolbar = (Toolbar) child;
                break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        // Sizes are taken regardless of measure mode, and the layout reports exactly these as its
        // own size.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof Toolbar) {
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(toolbarHeight, MeasureSpec.EXACTLY));
            } else {
                // Non-toolbar children get an exact height equal to the total minus both bars; for
                // example, 2000 − 150 − 60 = 1790 pixels.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize - toolbarHeight - statusBarHeight, MeasureSpec.EXACTLY));
            }
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, changed, l, t, r, b});
            return;
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof Toolbar) {
                // Child coordinates are relative to this view, so the width is r − l and the
                // toolbar starts at statusBarHeight.
                child.layout(0, statusBarHeight, r - l, statusBarHeight + toolbarHeight);
            } else {
                // Every non-toolbar child fills the same rectangle below the toolbar, so several
                // such children overlap.
                child.layout(0, statusBarHeight + toolbarHeight, r - l, b - t);
            }
        }

    }
}

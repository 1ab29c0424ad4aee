/*
 * Lays out a full-screen error page with a toolbar band at the top and one content area under it,
 * and paints a fixed background rectangle behind that band. Sizes come from screen, status bar and
 * toolbar heights read once when the class loads. onMeasure and onLayout both test each child with
 * instanceof Toolbar, so every Toolbar child goes in the band and every other child fills the
 * rest.
 */
package me.ele.shopcenter.activity.order;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import me.ele.shopcenter.R;
import me.ele.shopcenter.util.ResourceUtil;

public class ErrorViewToolbarLayout extends ViewGroup {

    private static final int toolbarHeight = DensityUtils.getToolbarHeight();
    private static final int topOffset = DensityUtils.getStatusBarHeight();

    /**
     * Covers the full screen width from the top edge down past the status bar and the toolbar. It
     * is computed once per process, so later changes to screen size are not picked up.
     */
    private static final Rect bounds;

    static {
        bounds = new Rect(0, 0, DensityUtils.getScreenWidth(), toolbarHeight + topOffset);
    }

    private Toolbar toolbar;
    private Drawable background;

    public ErrorViewToolbarLayout(Context context) {
        this(context, null);
    }

    public ErrorViewToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        background = ResourceUtil.getDrawable(R.drawable.shape_pt_order_detail_f5f5f5_bg);
        // Every instance shares the same bounds, so the background always covers the band at the
        // top regardless of this view's own size.
        background.setBounds(bounds);
        // A ViewGroup skips onDraw by default; without this the background would never be painted.
        setWillNotDraw(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Keeps the first Toolbar child found; any later Toolbar children are not stored.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof Toolbar) {
                toolbar = ((Toolbar) view);
                break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The spec sizes are used whatever the mode, so this layout needs a bounded height from
        // its parent.
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof Toolbar) {
                view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(toolbarHeight, MeasureSpec.EXACTLY));
            } else {
                // Example: height 1920, toolbar 168, status bar 72 gives a content height of 1920
                // − 168 − 72 = 1680.
                view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height - toolbarHeight - topOffset, MeasureSpec.EXACTLY));
            }
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof Toolbar) {
                // The toolbar starts below the status bar strip, leaving that strip showing the
                // background.
                view.layout(0, topOffset, r - l, topOffset + toolbarHeight);
            } else {
                view.layout(0, topOffset + toolbarHeight, r - l, b - t);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Painted before super.onDraw, and children are drawn after onDraw, so they appear on top
        // of it.
        background.draw(canvas);
        super.onDraw(canvas);
    }
}

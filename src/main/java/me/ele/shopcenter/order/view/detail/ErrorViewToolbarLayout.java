/*
 * Stacks a Toolbar child below a fixed top inset and gives every other child the space left
 * beneath it, painting one background drawable behind that top band. onMeasure gives any Toolbar
 * child exactly toolbarHeight and each other child the parent height minus toolbarHeight and
 * topInset; onLayout places them at matching offsets across the full width. The background
 * rectangle is fixed once at class load and drawn in onDraw before the children. Children are
 * sorted by type, not by margins or gravity.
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

import app.orderutil.ScreenUtils;
import app.resources.DrawableIds;

import me.ele.shopcenter.base.utils.ResourceUtils;

public class ErrorViewToolbarLayout extends ViewGroup {

    /**
     * Read once when the class loads and shared by all instances; it is the exact height every
     * Toolbar child is measured and laid out with.
     */
    private static final int toolbarHeight = ScreenUtils.getNavigationBarHeight();

    private static final int topInset = ScreenUtils.getStatusBarHeight();

    private Drawable background;

    private Toolbar toolbar;

    /**
     * Set in the static block, so every instance uses the same rectangle: full screen width by
     * toolbarHeight plus topInset.
     */
    private static final Rect backgroundBounds;

    static {
        backgroundBounds = new Rect(0, 0, ScreenUtils.getScreenWidth(), toolbarHeight + topInset);
    }

    public ErrorViewToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        background = ResourceUtils.getDrawable(DrawableIds.or_shape_pt_order_detail_f5f5f5_bg);
        background.setBounds(backgroundBounds);
        // A ViewGroup skips onDraw by default, so without this the background would never be
        // painted.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn first so it sits under anything the base class draws; children are drawn
        // afterwards by dispatchDraw.
        background.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof Toolbar) {
                // Keeps only the first Toolbar found; the break stops the search.
                toolbar = (Toolbar)child;
                break;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof Toolbar) {
                // For example, with topInset 60 and toolbarHeight 150, the toolbar occupies 60 to
                // 210.
                child.layout(0, topInset, r - l, topInset + toolbarHeight);
            } else {
                // Other children fill from 210 down to the bottom. With a height of 2000 that is
                // 1790 pixels, which matches the height given in onMeasure.
                child.layout(0, topInset + toolbarHeight, r - l, b - t);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof Toolbar) {
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(toolbarHeight, MeasureSpec.EXACTLY));
            } else {
                // Example: a height of 2000 minus 150 minus 60 gives 1790, measured EXACTLY so the
                // child cannot ask for more.
                int childHeight = height - toolbarHeight - topInset;
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            }
        }
        // Uses the spec sizes whatever their mode, so this view always claims the full size it was
        // offered.
        setMeasuredDimension(width, height);
    }
}

/*
 * Draws a drawable as a divider between the items of a RecyclerView laid out by a
 * LinearLayoutManager. The drawable comes either from the theme's listDivider attribute or from
 * the caller. setDrawable caches the drawable's intrinsic height and width. getItemOffsets
 * reserves that much space before each item, and optionally after the last one, and onDraw paints
 * the drawable into exactly that gap. Both callbacks read the orientation through
 * getLinearOrientation, and a null drawable makes both fall back to the base class.
 */
package me.ele.pay.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable drawable;
    /**
     * Cached intrinsic sizes, 0 when the drawable is null; height is the gap for vertical lists
     * and width the gap for horizontal ones.
     */
    private int dividerHeight;
    private int dividerWidth;

    /**
     * When false, position 0 gets no leading divider; showLastDivider adds a trailing divider
     * after the final adapter item only.
     */
    private boolean showFirstDivider = false;
    private boolean showLastDivider = false;

    public DividerItemDecoration(Context context, AttributeSet attrs) {
        // Requests a single attribute, so index 0 below is listDivider; recycle must come after
        // the read because it returns the array to the framework.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        setDrawable(a.getDrawable(0));
        a.recycle();
    }

    public DividerItemDecoration(Context context, AttributeSet attrs, boolean showFirstDivider, boolean showLastDivider) {
        this(context, attrs);
        this.showFirstDivider = showFirstDivider;
        this.showLastDivider = showLastDivider;
    }

    public DividerItemDecoration(Drawable divider) {
        setDrawable(divider);
    }

    public DividerItemDecoration(Drawable divider, boolean showFirstDivider, boolean showLastDivider) {
        this(divider);
        this.showFirstDivider = showFirstDivider;
        this.showLastDivider = showLastDivider;
    }

    /**
     * Throws IllegalStateException for any other layout manager, so both getItemOffsets and onDraw
     * fail fast instead of drawing in the wrong axis.
     */
    private int getLinearOrientation(RecyclerView parent) {
        RecyclerView.LayoutManager m = parent.getLayoutManager();
        if (!(m instanceof LinearLayoutManager)) {
            throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager");
        }
        LinearLayoutManager manager = (LinearLayoutManager) m;
        return manager.getOrientation();
    }

    private void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        dividerHeight = drawable == null ? 0 : drawable.getIntrinsicHeight();
        dividerWidth = drawable == null ? 0 : drawable.getIntrinsicWidth();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (drawable == null) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }

        // Uses the layout position, the same value onDraw checks, so the reserved space and the
        // painted divider agree.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        boolean isFirst = position == 0;
        boolean isLast = position == parent.getAdapter().getItemCount() - 1;

        // Example: dividerHeight 2, three items, showFirstDivider false, showLastDivider true
        // gives tops of 0, 2, 2 and a bottom of 2 only on the third item.
        boolean hasFirst = showFirstDivider || !isFirst;
        boolean hasLast = showLastDivider && isLast;

        if (getLinearOrientation(parent) == LinearLayoutManager.VERTICAL) {
            outRect.top = hasFirst ? dividerHeight : 0;
            outRect.bottom = hasLast ? dividerHeight : 0;
        } else {
            outRect.left = hasFirst ? dividerWidth : 0;
            outRect.right = hasLast ? dividerWidth : 0;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (drawable == null) {
            super.onDraw(c, parent, state);
            return;
        }
        int orientation = getLinearOrientation(parent);
        int childCount = parent.getChildCount();
        RecyclerView.Adapter adapter = parent.getAdapter();
        // A null adapter gives itemCount 0, so the last-divider check below can never match.
        int itemCount = adapter == null ? 0 : adapter.getItemCount();

        int size;
        int left;
        int right;
        int top;
        int bottom;

        boolean isLinearVertical = orientation == LinearLayoutManager.VERTICAL;
        // The cross-axis extent is the same for every divider: the parent's padded width when
        // vertical, its padded height when horizontal; only the main-axis pair is set per child.
        if (isLinearVertical) {
            size = dividerHeight;
            top = 0;
            bottom = 0;
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
        } else {
            size = dividerWidth;
            left = 0;
            right = 0;
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
        }

        // Walks only the attached children, so dividers are drawn just for items currently laid
        // out.
        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            boolean isFirst = params.getViewLayoutPosition() == 0;
            if (!isFirst || showFirstDivider) {
                if (isLinearVertical) {
                    // Sits just above the child's top margin, inside the space reserved by
                    // outRect.top; example: top 100, topMargin 4, size 2 gives bounds 94 to 96.
                    top = child.getTop() - params.topMargin - size;
                    bottom = top + size;
                } else {
                    left = child.getLeft() - params.leftMargin - size;
                    right = left + size;
                }
                drawable.setBounds(left, top, right, bottom);
                drawable.draw(c);
            }
        }
        // for last divider
        if (showLastDivider && childCount > 0) {
            View child = parent.getChildAt(childCount - 1);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (params.getViewLayoutPosition() == itemCount - 1) {
                if (isLinearVertical) {
                    // Placed just past the bottom margin, inside the space reserved by
                    // outRect.bottom.
                    top = child.getBottom() + params.bottomMargin;
                    bottom = top + size;
                } else {
                    left = child.getRight() + params.rightMargin;
                    right = left + size;
                }
                drawable.setBounds(left, top, right, bottom);
                drawable.draw(c);
            }
        }
    }
}

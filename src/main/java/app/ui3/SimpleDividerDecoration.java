/*
 * Draws a Drawable divider before each item of a RecyclerView laid out by a LinearLayoutManager,
 * either vertical or horizontal. getItemOffsets reserves the divider's intrinsic size before each
 * item, and optionally after the last one. onDraw paints the divider into that reserved gap, so
 * the two must agree on which items get dividers. The divider before position 0 and the one after
 * the final item depend on drawFirst and drawLast, which stay false as initialized because nothing
 * in the class sets them.
 */
package app.ui3;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 简化版分割线,首尾分割线默认不开.
 */
public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private boolean drawFirst = false;
    private boolean drawLast = false;
    private int dividerHeight;
    private int dividerWidth;

    public SimpleDividerDecoration(Drawable divider) {
        setDivider(divider);
    }

    /**
     * Throws for any other layout manager, so both getItemOffsets and onDraw fail as soon as one
     * is used.
     */
    private int getOrientation(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).getOrientation();
        }
        throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager");
    }

    private void setDivider(Drawable divider) {
        this.divider = divider;
        // A null divider gives zero sizes, and both callbacks then fall back to the default
        // behavior.
        dividerHeight = divider == null ? 0 : divider.getIntrinsicHeight();
        dividerWidth = divider == null ? 0 : divider.getIntrinsicWidth();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }

        // Uses the layout position, the same position onDraw checks, so offsets and drawing match.
        int viewLayoutPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        boolean first = viewLayoutPosition == 0;
        // Example: with 5 items, only position 4 counts as last.
        boolean last = viewLayoutPosition == parent.getAdapter().getItemCount() - 1;

        // first: leading item whose divider is skipped; last: trailing item that gets an extra divider
        first = !drawFirst && first;
        last = drawLast && last;

        // Vertical example with a 2px-tall divider and drawLast false: item 0 gets top 0, items 1
        // to 4 get top 2, and no item gets a bottom offset.
        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            outRect.top = first ? 0 : dividerHeight;
            outRect.bottom = last ? dividerHeight : 0;
        } else {
            outRect.left = first ? 0 : dividerWidth;
            outRect.right = last ? dividerWidth : 0;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            super.onDraw(c, parent, state);
            return;
        }

        int orientation = getOrientation(parent);
        int childCount = parent.getChildCount();
        RecyclerView.Adapter adapter = parent.getAdapter();
        int itemCount = adapter != null ? adapter.getItemCount() : 0;

        // Only the cross-axis bounds are fixed before the loop; the main-axis pair is recomputed
        // for each child.
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        int dividerSize = 0;
        boolean vertical = orientation == LinearLayoutManager.VERTICAL;
        if (vertical) {
            dividerSize = dividerHeight;
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
        } else {
            dividerSize = dividerWidth;
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
        }
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (params.getViewLayoutPosition() == 0 && !drawFirst) {
                continue;
            }
            if (vertical) {
                // Places the divider in the gap just above the child's top margin that
                // getItemOffsets reserved. Example: child top 100, margin 8, divider 2 gives
                // bounds 90 to 92.
                top = child.getTop() - params.topMargin - dividerSize;
                bottom = top + dividerSize;
            } else {
                left = child.getLeft() - params.leftMargin - dividerSize;
                right = left + dividerSize;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

        // Only the last attached child can be the final item; if its position isn't the adapter's
        // last, no trailing divider is drawn.
        if (drawLast && childCount > 0) {
            View child = parent.getChildAt(childCount - 1);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (params.getViewLayoutPosition() != itemCount - 1) {
                return;
            }
            if (vertical) {
                // The trailing divider sits just past the last child's bottom margin, in the space
                // its bottom offset reserved.
                top = child.getBottom() + params.bottomMargin;
                bottom = top + dividerSize;
            } else {
                left = child.getRight() + params.rightMargin;
                right = left + dividerSize;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}

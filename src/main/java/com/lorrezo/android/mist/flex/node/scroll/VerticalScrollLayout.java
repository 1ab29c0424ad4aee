/*
 * A vertical scroll container that clips its content, draws a border over it, forwards scroll
 * changes and visibility checks to a ScrollEventDispatcher, and keeps weak references to its mist
 * item and mounted node. On attach it looks for an enclosing PagingScrollView, ScrollView or
 * RecyclerView. When nested, it hands a drag to the parent as soon as it cannot scroll further in
 * the drag's direction. Disabling scroll stops it consuming touches, but it can still intercept
 * them.
 */
package com.lorrezo.android.mist.flex.node.scroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import app.mist.border.BorderRenderer;
import app.mist.border.BorderTarget;

import com.lorrezo.android.mist.api.MistNode;
import com.lorrezo.android.mist.flex.MistItem;
import com.lorrezo.android.mist.flex.border.BorderStyle;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.MountedNodeHolder;
import com.lorrezo.android.mist.flex.node.paging.PagingScrollView;
import com.lorrezo.android.mist.util.WindowUtil;

import java.lang.ref.WeakReference;

public class VerticalScrollLayout extends ScrollView implements Scrollable, BorderTarget, MountedNodeHolder,
        com.lorrezo.android.mist.api.TreeNodeHolder {

    private WeakReference<MistItem> mistItem;

    private ScrollEventDispatcher scrollDispatcher;

    private BorderRenderer borderManager;

    private WeakReference<? extends MistNode> mountedTreeNode;

    private boolean nestedInScroll = false;

    private boolean scrollEnabled = true;

    public VerticalScrollLayout(Context context) {
        super(context);
        scrollDispatcher = new ScrollEventDispatcher();
        borderManager = new BorderRenderer();
        setVerticalScrollBarEnabled(false);
    }

    /**
     * Touch position at ACTION_DOWN. It is reset to -1 when the gesture is handed back or ends.
     */
    float startX = -1;
    float startY = -1;

    public boolean dispatchTouchEvent(MotionEvent ev) {

        int action = ev.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            startX = ev.getX();
            startY = ev.getY();
        }
        else if (action == MotionEvent.ACTION_MOVE) {
            if (nestedInScroll) {
                // Positive when the finger moves up. A DOWN at y 300 followed by a move to 250
                // gives 50, which asks whether the content can scroll further toward its bottom.
                int offsetY = Math.round(startY - ev.getY());

                // At the end of its range, the view lets the parent intercept and drops the event,
                // so the outer scroller continues the drag.
                if (!canScrollVertically(offsetY)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    startX = -1;
                    startY = -1;
                    return false;
                }
            }

            // Otherwise it claims every move, whether nested or not, so the parent does not take
            // over mid-drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        boolean ret = super.dispatchTouchEvent(ev);

        // Releases the parent at the end of every gesture, so the next gesture starts with the
        // parent free to intercept.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            getParent().requestDisallowInterceptTouchEvent(false);
            startX = -1;
            startY = -1;
        }

        return ret;
    }

    @Override
    public void draw(Canvas canvas) {

        if (canvas == null) {
            return;
        }

        // Clips the content before drawing it, then restores the canvas before drawing the border
        // so the border stays unclipped.
        Integer saveCount = borderManager.clipToView(canvas, this);

        super.draw(canvas);

        if (saveCount != null) {
            canvas.restoreToCount(saveCount);
        }

        borderManager.drawBorder(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recomputed on each attach, because the same view may be reattached under a different
        // parent.
        nestedInScroll = WindowUtil.findParentViewGroup(this, PagingScrollView.class, ScrollView.class, RecyclerView.class) != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Claims the gesture from the enclosing scroller. dispatchTouchEvent gives it back when
        // this view reaches an edge.
        if (getParent() != null && nestedInScroll) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        super.onScrollChanged(l, t, oldl, oldt);

        scrollDispatcher.onScrolled(this, l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // onInterceptTouchEvent does not check this flag, so a disabled view can still intercept a
        // gesture but will not consume it.
        if (!scrollEnabled) {
            return false;
        }

        boolean ret = super.onTouchEvent(ev);

        return ret;
    }

    @Override
    public void setMistItem(MistItem mistItem) {
        // Acts only when the item actually changes. It then resets the dispatcher flag and scrolls
        // back to the top, so a reused view does not keep the previous item's offset.
        if (this.mistItem == null || this.mistItem.get() != mistItem) {
            scrollDispatcher.setEnabled(mistItem.getEnvironment().isAppXEnabled());
            this.mistItem = new WeakReference<>(mistItem);
            scrollTo(0, 0);
        }
    }

    @Override
    public void setMountedNode(DisplayNode node) {
        // Shares one field with setMountedTreeNode, so whichever setter runs last determines the
        // node.
        if (node == null) {
            mountedTreeNode = null;
        }
        else {
            mountedTreeNode = new WeakReference<>(node);
        }
    }

    @Override
    public void setMountedTreeNode(MistNode node) {
        if (node == null) {
            mountedTreeNode = null;
        }
        else {
            mountedTreeNode = new WeakReference<>(node);
        }
    }

    @Override
    public void checkVisibility(Rect visibleRect, boolean reset) {
        scrollDispatcher.updateVisibility(this, visibleRect, reset);
    }

    @Override
    public void setBorder(int[] borderSize, int[] borderColor, boolean mutiStyles, BorderStyle borderStyle,
                          boolean radiusToBorder) {
        borderManager.setBorder(borderSize, borderColor, mutiStyles, borderStyle, radiusToBorder);
    }

    @Override
    public <T extends MistNode> T getMountedTreeNode(Class<T> clazz) {
        // Returns null when nothing is set, the referent was collected, or it is not of the
        // requested class.
        if (this.mountedTreeNode != null && clazz.isInstance(this.mountedTreeNode.get())) {
            return clazz.cast(this.mountedTreeNode.get());
        }
        return null;
    }

    @Override
    public DisplayNode getMountedNode() {
        if (this.mountedTreeNode != null && this.mountedTreeNode.get() instanceof DisplayNode) {
            return (DisplayNode) this.mountedTreeNode.get();
        }
        return null;
    }

    @Override
    public View getScrollContent() {
        // The first child is the content the dispatcher reads on a reset.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public int getScrollDirection() {
        return SCROLL_DIRECTION_VERTICAL;
    }

    @Override
    public void setOnScrollListener(ScrollEventDispatcher.ScrollListener listener) {
        scrollDispatcher.setListener(listener);
    }

    @Override
    public void setRoundedRadius(float[] roundedRadius) {
        borderManager.setRoundedRadius(roundedRadius);
    }

    @Override
    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }
}

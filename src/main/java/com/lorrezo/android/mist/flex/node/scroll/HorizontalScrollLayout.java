/*
 * A horizontal scroll container for the flex layout that clips its content, draws a border over
 * it, and reports scroll changes to a ScrollEventDispatcher. It also decides which view handles a
 * drag when it sits inside another scroller. On attach it records whether an ancestor is a
 * HorizontalScrollView, ScrollView or ViewPager. If so, it asks the parent not to intercept
 * touches, but hands the gesture back once vertical movement clearly exceeds horizontal movement.
 * It keeps weak references to its mist item and mounted node. While scrolling is disabled it
 * neither intercepts nor consumes touches.
 */
package com.lorrezo.android.mist.flex.node.scroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import app.mist.border.BorderRenderer;
import app.mist.border.BorderTarget;

import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.api.MistNode;
import com.lorrezo.android.mist.flex.MistItem;
import com.lorrezo.android.mist.flex.border.BorderStyle;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.MountedNodeHolder;
import com.lorrezo.android.mist.util.LogUtil;
import com.lorrezo.android.mist.util.WindowUtil;

import java.lang.ref.WeakReference;

public class HorizontalScrollLayout extends HorizontalScrollView implements Scrollable, BorderTarget,
        MountedNodeHolder, com.lorrezo.android.mist.api.TreeNodeHolder {

    /**
     * A weak reference, so holding the item here does not keep it alive.
     */
    private WeakReference<MistItem> mistItem;

    private BorderRenderer borderManager;

    private ScrollEventDispatcher scrollDispatcher = new ScrollEventDispatcher();

    private WeakReference<? extends MistNode> mountedTreeNode;

    private boolean scrollEnabled = true;

    public HorizontalScrollLayout(Context context) {
        super(context);
        borderManager = new BorderRenderer();
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * Touch position at ACTION_DOWN. It is reset to -1 when the gesture is handed to the parent or
     * when it ends.
     */
    float startX = -1;
    float startY = -1;

    private boolean nestedInScroll = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        int action = ev.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            startX = ev.getX();
            startY = ev.getY();
        }
        else if (action == MotionEvent.ACTION_MOVE) {
            if (nestedInScroll) {
                float absOffsetX = Math.abs(ev.getX() - startX);
                float absOffsetY = Math.abs(ev.getY() - startY);

                // Hands over only when the vertical distance beats the horizontal one by more than
                // 10 pixels. With dx 5 and dy 20, 15 < 20 hands over; with dx 12 and dy 20, 22 is
                // not below 20, so this view keeps the gesture.
                if (absOffsetX + 10f < absOffsetY) {
                    // Lets the enclosing scroller intercept again. Returning false without calling
                    // super leaves the rest of the vertical drag to that scroller.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    startX = -1;
                    startY = -1;
                    if (MistCore.getInstance().isDebugMode()) {
                        LogUtil.debug("MistHoriazontal.dispatchTouchEvent >>> action=" + ev.getActionMasked() +
                                " ret=" + false);
                    }
                    return false;
                }
            }
        }

        boolean ret = super.dispatchTouchEvent(ev);

        // Releases the parent at the end of every gesture, so the next gesture starts with the
        // parent free to intercept.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            getParent().requestDisallowInterceptTouchEvent(false);
            startX = -1;
            startY = -1;
        }

        if (MistCore.getInstance().isDebugMode()) {
            LogUtil.debug("MistHorizontal.dispatchTouchEvent >>> action=" + ev.getActionMasked() +
                    " ret=" + false);
        }

        return ret;
    }

    @Override
    public void draw(Canvas canvas) {

        if (canvas == null) {
            return;
        }

        // Clips the content to the renderer's shape before drawing it. A null save count means
        // nothing was saved. Restoring before drawBorder keeps the border itself outside the clip.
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
        nestedInScroll = WindowUtil.findParentViewGroup(this, HorizontalScrollView.class, ScrollView.class, ViewPager.class) != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        if (!scrollEnabled) {
            return false;
        }

        // Claims the gesture from the enclosing scroller as soon as interception is considered.
        // dispatchTouchEvent gives it back again for mostly vertical drags.
        if (getParent() != null && nestedInScroll) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        boolean ret = super.onInterceptTouchEvent(event);

        if (MistCore.getInstance().isDebugMode()) {
            LogUtil.debug("MistHorizontal.onInterceptTouchEvent >>> action=" +
                    event.getActionMasked() +
                    " ret=" + false);
        }

        return ret;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Feeds both the optional listener and the appear and disappear tracking.
        scrollDispatcher.onScrolled(this, l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning false means the view does not consume the touch, so it propagates back up the
        // hierarchy.
        if (!scrollEnabled) {
            if (MistCore.getInstance().isDebugMode()) {
                LogUtil.debug("MistHorizontal.onTouchEvent >>> action=" + event.getActionMasked() +
                        " ret=" + false);
            }
            return false;
        }

        boolean ret = super.onTouchEvent(event);

        if (MistCore.getInstance().isDebugMode()) {
            LogUtil.debug("MistHorizontal.onTouchEvent >>> action=" + event.getActionMasked() +
                    " ret=" + false);
        }

        return ret;
    }

    @Override
    public void setMistItem(MistItem mistItem) {
        // Acts only when the item actually changes. It then resets the dispatcher flag and scrolls
        // back to the start, so a reused view does not keep the previous item's offset.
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
        // The first child is treated as the scroll content; the dispatcher reads its root node to
        // find the children to track.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public int getScrollDirection() {
        return SCROLL_DIRECTION_HORIZONTAL;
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

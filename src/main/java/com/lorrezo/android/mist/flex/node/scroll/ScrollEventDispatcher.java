/*
 * Tracks which direct children of a scroller's content node lie inside the visible rectangle, and
 * fires appear and disappear events on them as the scroller moves. Nodes move between a hidden
 * list and a visible list. A reset refills the hidden list with every child. Each update asks
 * hidden nodes to dispatch appear and visible nodes to dispatch disappear, and moves across the
 * nodes that report true. Scroll callbacks always reach the optional listener first. Visibility
 * updates only after at least 10 pixels of movement along the scroller's axis.
 */
package com.lorrezo.android.mist.flex.node.scroll;

import android.graphics.Rect;
import android.view.View;

import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.container.ContainerMountable;
import com.lorrezo.android.mist.flex.node.container.DisplayContainerNode;

import java.util.Iterator;
import java.util.LinkedList;

public class ScrollEventDispatcher {

    private static final String[] VERTICAL_APPEAR_EVENTS = new String[] {"on-scroll-appear", "on-scroll-appear-once"};
    private static final String[] VERTICAL_DISAPPEAR_EVENTS = new String[] {"on-scroll-disappear", "on-scroll-disappear-once"};

    private ScrollListener listener = null;

    private boolean enabled;

    /**
     * After a reset, each child sits in exactly one of the two lists.
     */
    private LinkedList<DisplayNode> visibleNodes = new LinkedList<>();
    private LinkedList<DisplayNode> hiddenNodes = new LinkedList<>();

    private int lastLeft;
    private int lastTop;

    void onScrolled(View view, int left, int top, int oldLeft, int oldTop) {

        if (listener != null) {
            listener.onScroll(view, left, top, oldLeft, oldTop);
        }

        Scrollable scroller = (Scrollable) view;
        int direction = scroller.getScrollDirection();

        // 滚动距离过小时不更新可见性
        if (direction == Scrollable.SCROLL_DIRECTION_HORIZONTAL && Math.abs(left - lastLeft) < 10) {
            return;
        }
        if (direction == Scrollable.SCROLL_DIRECTION_VERTICAL && Math.abs(top - lastTop) < 10) {
            return;
        }

        // The scroll offset plus the view size gives the visible area in content coordinates.
        updateVisibility(scroller, new Rect(left, top, left + view.getWidth(), top + view.getHeight()), false);
    }

    void updateVisibility(Scrollable scroller, Rect visibleRect, boolean reset) {

        lastLeft = visibleRect.left;
        lastTop = visibleRect.top;

        // Clears both lists. If the content is not a ContainerMountable, they stay empty and no
        // events fire until the next reset.
        if (reset) {
            hiddenNodes.clear();
            visibleNodes.clear();

            View scrollContent = scroller.getScrollContent();

            if (!(scrollContent instanceof ContainerMountable)) {
                return;
            }

            // Only the content node's direct children are tracked, not deeper descendants.
            DisplayContainerNode contentNode = (DisplayContainerNode) ((ContainerMountable) scrollContent)
                    .rootNodeRef.get();
            if (contentNode.getChildren() != null) {
                hiddenNodes.addAll(contentNode.getChildren());
            }
        }

        LinkedList<DisplayNode> appear = new LinkedList<>();

        Iterator<DisplayNode> iterable = hiddenNodes.iterator();
        while (iterable.hasNext()) {
            DisplayNode node = iterable.next();
            if (node.dispatchAppear(visibleRect, VERTICAL_APPEAR_EVENTS)) {
                appear.add(node);
            }
        }

        // Removal happens after the loop, so the list is not modified while it is being iterated.
        hiddenNodes.removeAll(appear);

        LinkedList<DisplayNode> disappear = new LinkedList<>();

        iterable = visibleNodes.iterator();
        while (iterable.hasNext()) {
            DisplayNode node = iterable.next();
            if (node.dispatchDisappear(visibleRect, VERTICAL_DISAPPEAR_EVENTS)) {
                disappear.add(node);
            }
        }

        visibleNodes.removeAll(disappear);

        // The lists are swapped only after both passes, so a node that has just appeared is not
        // tested for disappearing in the same update.
        visibleNodes.addAll(appear);
        hiddenNodes.addAll(disappear);
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    public interface ScrollListener {

        void onScroll(View view, int l, int t, int oldl, int oldt);
    }
}

/*
 * Gives ScrollEventDispatcher one view of both scroll layouts: the direction constant picks which
 * offset it thresholds, and the scroll content is where it finds the nodes to track.
 */
package com.lorrezo.android.mist.flex.node.scroll;

import android.graphics.Rect;
import android.view.View;

import com.lorrezo.android.mist.flex.MistItem;

public interface Scrollable {

    int SCROLL_DIRECTION_HORIZONTAL = 0;
    int SCROLL_DIRECTION_VERTICAL = 1;

    void setMistItem(MistItem context);

    void checkVisibility(Rect visibleRect, boolean reset);

    View getScrollContent();

    int getScrollDirection();

    void setOnScrollListener(ScrollEventDispatcher.ScrollListener listener);

    void setScrollEnabled(boolean enabled);
}

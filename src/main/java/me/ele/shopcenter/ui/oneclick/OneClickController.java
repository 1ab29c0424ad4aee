package me.ele.shopcenter.ui.oneclick;

import me.ele.shopcenter.ui.widget.pull.PullAdapter;

/**
 * Adapter of a one-click order list: a pull list whose footer also tells whether more orders are
 * loading (1002), can be loaded (1001), or all are shown (1003, 1004).
 */
public abstract class OneClickController extends PullAdapter {
    public static final int STATE_IDLE = 1001;
    public static final int STATE_LOADING = 1002;

    private int loadMoreState = STATE_IDLE;

    public boolean isLoadingMore() {
        return loadMoreState == STATE_LOADING;
    }

    public void setLoadMoreState(int state) {
        loadMoreState = state;
    }

    public void setFooterState(int state) {
        if (loadMoreState != state) {
            loadMoreState = state;
            notifyDataSetChanged();
        }
    }

    /** Whether the list ends in the footer row (more orders can be loaded). */
    public boolean hasFooter() {
        return isLoadMoreEnabled() && hasMore();
    }
}

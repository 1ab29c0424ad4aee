package app.log6;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Visible-range and layout helpers for the page's card lists.
 */
public final class RecyclerUtils {

    private RecyclerUtils() {
    }

    /**
     * The first and last visible adapter positions, {-1, -1} when the list has no layout manager
     * or shows nothing. For a staggered grid the lowest first and highest last over all spans.
     */
    public static int[] findVisibleRange(RecyclerView recyclerView) {
        int[] range = {-1, -1};
        RecyclerView.LayoutManager lm = recyclerView == null ? null : recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            range[0] = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
            range[1] = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            int[] first = ((StaggeredGridLayoutManager) lm).findFirstVisibleItemPositions(null);
            int[] last = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            int min = Integer.MAX_VALUE;
            int max = -1;
            for (int p : first) {
                if (p >= 0 && p < min) {
                    min = p;
                }
            }
            for (int p : last) {
                max = Math.max(max, p);
            }
            range[0] = min == Integer.MAX_VALUE ? -1 : min;
            range[1] = max;
        }
        return range;
    }

    public static int[] findVisiblePositions(RecyclerView recyclerView) {
        return findVisibleRange(recyclerView);
    }

    /** True when the view is currently one of the list's children. */
    public static boolean containsView(RecyclerView recyclerView, View view) {
        return recyclerView != null && view != null && view.getParent() == recyclerView;
    }

    /** A staggered grid closes the gaps left by scrolling once the list settles. */
    public static void onScrollStateChanged(RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            recyclerView.invalidateItemDecorations();
        }
    }

    /** Lays the list out again, after the current layout pass if one is running. */
    public static void refreshLayout(final RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(recyclerView::requestLayout);
        } else {
            recyclerView.requestLayout();
        }
    }
}

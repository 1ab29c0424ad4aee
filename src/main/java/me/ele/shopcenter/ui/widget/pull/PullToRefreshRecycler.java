/*
 * Wraps a pull-to-refresh layout, a RecyclerView and a multi-state view into one list widget that
 * asks a listener for data on a pull and on reaching the last item. onRefresh reports
 * PULL_REFRESH. A scroll-state change at the last item, while the PullAdapter allows load-more and
 * has more, reports LOAD_MORE. Both set the loading state, and resetState is the only way back to
 * idle, so the owner must call it after each load. setAdapter must run before the list is
 * scrolled, and setLayoutManager before it can reach a load-more, because the scroll listener
 * dereferences both.
 */
package me.ele.shopcenter.ui.widget.pull;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;
import me.ele.shopcenter.ui.widget.MultiStateView;
import me.ele.shopcenter.ui.widget.pull.layoutmanager.PullLayoutManager;
import me.ele.shopcenter.ui.widget.pull.refresh.JRefreshLayout;
import me.ele.shopcenter.ui.widget.pull.refresh.RefreshHeaderView;

public class PullToRefreshRecycler extends FrameLayout implements
        JRefreshLayout.OnRefreshListener {
    public static final int PULL_REFRESH = 101;
    public static final int LOAD_MORE = 102;
    private static final int STATE_IDLE = 1001;
    private static final int STATE_LOADING = 1002;
    private JRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PullAdapter adapter;
    private RefreshListener refreshListener;
    private PullLayoutManager layoutManager;
    private MultiStateView multiStateView;
    /**
     * While this is STATE_LOADING, no LOAD_MORE fires.
     */
    private int state = STATE_IDLE;
    private boolean pullRefreshEnabled = true; // 是否可以下拉刷新
    private ScrollListener scrollListener;


    public PullToRefreshRecycler(Context context) {
        super(context);
        initView(context);
    }

    public PullToRefreshRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PullToRefreshRecycler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_recycler, this, true);
        refreshLayout = ButterKnife.findById(this, R.id.refreshLayout);
        recyclerView = ButterKnife.findById(this, R.id.recyclerView);
        multiStateView = ButterKnife.findById(this, R.id.multi_state_view);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setHeaderView(new RefreshHeaderView(context));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(newState);
                }
                // Checked on every scroll-state change, and a load fires only when a
                // RefreshListener is set. The state becomes loading first, so later changes do
                // nothing until resetState. Pulling is disabled during the load, and resetState
                // re-enables it only if setPullRefreshEnabled left it on.
                if (adapter.isLoadMoreEnabled() && adapter.hasMore() && state == STATE_IDLE) {
                    if (isAtLastItem()) {
                        if (refreshListener != null) {
                            state = STATE_LOADING;
                            adapter.setHasMore(true);
                            refreshLayout.setEnabled(false);
                            refreshListener.onLoad(LOAD_MORE);
                            // The item count is read after onLoad returns, so items the listener
                            // adds synchronously are counted. For example, with 30 items the list
                            // scrolls to position 29.
                            recyclerView.smoothScrollToPosition(layoutManager.getLayoutManager().getItemCount() - 1);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrollListener != null) {
                    scrollListener.onScrolled(dx, dy);
                }
            }
        });
    }

    public MultiStateView getMultiStateView() {
        return multiStateView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(PullLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        recyclerView.setLayoutManager(layoutManager.getLayoutManager());
    }

    public void setAdapter(PullAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Remembered so that resetState does not re-enable pulling that was turned off here.
     */
    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
        refreshLayout.setEnabled(pullRefreshEnabled);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        adapter.setLoadMoreEnabled(enabled);
    }

    public void setHasMore(boolean hasMore) {
        adapter.setHasMore(hasMore);
    }

    /**
     * Returns to idle, stops the refresh animation and restores pulling if allowed. Call it after
     * every PULL_REFRESH or LOAD_MORE load.
     */
    public void resetState() {
        state = STATE_IDLE;
        refreshLayout.stopRefresh();
        if (pullRefreshEnabled) {
            refreshLayout.setEnabled(true);
        }
    }

    /**
     * On the view's message queue, this starts the refresh animation and calls onRefresh directly,
     * so the listener gets PULL_REFRESH without any pull gesture.
     */
    public void finishRefreshDelayed() {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.startRefresh();
                onRefresh();
            }
        });
    }

    /**
     * Compares the last visible position with itemCount - 1 from the PullLayoutManager given to
     * setLayoutManager.
     */
    private boolean isAtLastItem() {
        return layoutManager.findLastVisibleItemPosition() == layoutManager.getLayoutManager().getItemCount() - 1;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void removeItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.removeItemDecoration(decoration);
    }

    /**
     * Reached from the refresh layout and from finishRefreshDelayed. It sets loading without
     * checking the current state, and it does so even with no RefreshListener set.
     */
    @Override
    public void onRefresh() {
        state = STATE_LOADING;
        if (refreshListener != null) {
            refreshListener.onLoad(PULL_REFRESH);
        }
    }

    public void setOnScrollListener(PullToRefreshRecycler.ScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * type is PULL_REFRESH or LOAD_MORE.
     */
    public interface RefreshListener {
        void onLoad(int type);
    }

    public interface ScrollListener {
        void onScrollStateChanged(int newState);

        void onScrolled(int dx, int dy);
    }
}

/*
 * Wraps a pull-to-refresh layout, a RecyclerView and a multi-state view that are inflated from one
 * layout, and turns user gestures into load requests for a listener. A pull on the refresh layout
 * arrives through onRefresh and is reported as PULL_REFRESH. A scroll-state change while the last
 * item is visible, and while the controller allows load-more and has more, is reported as
 * LOAD_MORE. Both put the widget into the loading state, and only finishRefresh returns it to
 * idle, so the owner must call it after every load. setLayoutManager and setAdapter must both run
 * before the list is touched or scrolled, because the listeners dereference the layout manager and
 * the controller.
 */
package me.ele.shopcenter.ui.widget.oneclick;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;
import me.ele.shopcenter.ui.oneclick.OneClickController;
import me.ele.shopcenter.ui.oneclick.OneClickFragment;
import me.ele.shopcenter.ui.widget.MultiStateView;
import me.ele.shopcenter.ui.widget.pull.layoutmanager.PullLayoutManager;
import me.ele.shopcenter.ui.widget.pull.refresh.JRefreshLayout;

/**
 * 专为一键处理页面实现的控件
 */
public class OneClickPullRefreshRecycler extends FrameLayout implements JRefreshLayout.OnRefreshListener {
    public static final int PULL_REFRESH = 101;
    public static final int LOAD_MORE = 102;
    private static final int STATE_IDLE = 1001;
    private static final int STATE_LOADING = 1002;
    private OneClickRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private OneClickController controller;
    private RefreshListener refreshListener;
    private PullLayoutManager layoutManager;
    private MultiStateView multiStateView;
    /**
     * Stays STATE_LOADING from a pull refresh or a load-more trigger until finishRefresh, so no
     * second load can start meanwhile.
     */
    private int state = STATE_IDLE;
    private boolean pullRefreshEnabled = true; // 是否可以下拉刷新
    private boolean stayForTime = true;
    private ScrollListener scrollListener;


    public OneClickPullRefreshRecycler(Context context) {
        super(context);
        initView(context);
    }

    public OneClickPullRefreshRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OneClickPullRefreshRecycler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this, so the child views and both list listeners exist as soon as
     * the widget is built. The header is replaced with a OneClickHeaderView, and the header-title
     * setters of the refresh layout take effect only with that header in place.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_one_click_recycler, this, true);
        refreshLayout = ButterKnife.findById(this, R.id.rl_one_click);
        recyclerView = ButterKnife.findById(this, R.id.rv_one_click);
        multiStateView = ButterKnife.findById(this, R.id.multi_state_view_one_click);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setHeaderView(new OneClickHeaderView(context));

        // 停在最后一项时,按手指是否抬起更新加载更多的状态
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs only when a load-more could start. While the finger is down at the last
                // item, the controller is told STATE_IDLE; on lift, pointer-up or cancel it is
                // told STATE_LOADING. This listener never calls onLoad itself, and it changes
                // nothing while the controller already reports loading more.
                if (controller.isLoadMoreEnabled() && controller.hasMore() && state == STATE_IDLE) {
                    if (isAtLastItem()) {
                        if (controller.isLoadingMore()) { // 判断是否加载更多中
                            return false;
                        }
                        int action = MotionEventCompat.getActionMasked(event);
                        if (action == MotionEvent.ACTION_UP
                                || action == MotionEvent.ACTION_POINTER_UP
                                || action == MotionEvent.ACTION_CANCEL) {
                            controller.setLoadMoreState(STATE_LOADING);
                        } else {
                            controller.setLoadMoreState(STATE_IDLE);
                        }
                    }
                }
                // Returning false leaves every event unconsumed, so the RecyclerView still scrolls
                // normally.
                return false;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(newState);
                }
                if (refreshListener == null) { // 不需要加载更多功能
                    return;
                }

                // Checked on every scroll-state change, including when a scroll settles. The state
                // becomes STATE_LOADING before onLoad runs, so later changes cannot fire a second
                // LOAD_MORE until finishRefresh. Example: with 20 items and position 19 visible,
                // one load fires, and further state changes are ignored.
                if (controller.isLoadMoreEnabled() && controller.hasMore() && state == STATE_IDLE) {
                    if (isAtLastItem()) {
                        state = STATE_LOADING;
                        controller.setLoadMoreState(STATE_LOADING);
                        controller.setHasMore(true);
                        refreshListener.onLoad(LOAD_MORE);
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

    /**
     * The adapter is also the OneClickController that both listeners, setLoadMoreEnabled and
     * setHasMore query, so it must be set before any of those are used.
     */
    public void setAdapter(OneClickFragment.OrderAdapter adapter) {
        this.controller = adapter;
        recyclerView.setAdapter(adapter);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * finishRefresh reads this flag too, and it re-enables the refresh layout only while the flag
     * is true.
     */
    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
        refreshLayout.setEnabled(pullRefreshEnabled);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        controller.setLoadMoreEnabled(enabled);
    }

    public void setHasMore(boolean hasMore) {
        controller.setHasMore(hasMore);
    }

    /**
     * This is the only path back to STATE_IDLE. Call it after both PULL_REFRESH and LOAD_MORE
     * loads, or no further load-more fires.
     */
    public void finishRefresh() {
        state = STATE_IDLE;
        refreshLayout.stopRefresh();
        if (pullRefreshEnabled) {
            refreshLayout.setEnabled(true);
        }
    }

    /**
     * Starts the refresh layout's refresh after a 200 ms delay on the view's message queue. This
     * method does not change state itself.
     */
    public void startRefresh() {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.startRefresh();
            }
        }, 200);
    }

    /**
     * True when the last visible position equals itemCount - 1, for example position 9 in a list
     * of 10. It uses the PullLayoutManager given to setLayoutManager.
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
     * The header setters forward to the refresh layout, where they act only on the
     * OneClickHeaderView installed in initView.
     */
    public void setHeaderTitleVisibility(int visibility) {
        if (refreshLayout != null) {
            refreshLayout.setHeaderTitleVisibility(visibility);
        }
    }

    public void setHeaderTitle(int titleResID) {
        if (refreshLayout != null) {
            refreshLayout.setHeaderTitle(titleResID);
        }
    }

    public void setHeaderTitle(String title) {
        if (refreshLayout != null) {
            refreshLayout.setHeaderTitle(title);
        }
    }

    /**
     * The refresh layout uses this flag to decide whether a released pull stops at the title
     * height before returning to the top.
     */
    public void setIsStayForTime(boolean stayForTime) {
        if (refreshLayout != null) {
            refreshLayout.setIsStayForTime(stayForTime);
        }
    }

    public void setOnPullingListener(OneClickRefreshLayout.PullingListener pullingListener) {
        if (refreshLayout != null) {
            refreshLayout.setOnPullingListener(pullingListener);
        }
    }

    /**
     * A pull refresh also puts the view into STATE_LOADING, which blocks load-more until
     * finishRefresh.
     */
    @Override
    public void onRefresh() {
        state = STATE_LOADING;
        if (refreshListener != null) {
            refreshListener.onLoad(PULL_REFRESH);
        }
    }

    /**
     * This listener receives every scroll-state change and scroll delta before the load-more
     * check, whether or not a RefreshListener is set.
     */
    public void setOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * type is PULL_REFRESH or LOAD_MORE, and the widget stays in the loading state until
     * finishRefresh.
     */
    public interface RefreshListener {
        void onLoad(int type);
    }

    public interface ScrollListener {
        void onScrollStateChanged(int newState);

        void onScrolled(int dx, int dy);
    }
}

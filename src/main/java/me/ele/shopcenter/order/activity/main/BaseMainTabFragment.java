/*
 * Base for the order-list tabs: it builds a swipe-to-load RecyclerView, pages through a tab's
 * orders with OrderListApi, and shows empty, error or no-more states. Subclasses supply the tab
 * key, title, item factory and the action and error hooks. onCreateView must run before loadPage,
 * which relies on adapter, swipeLayout and statusView. Refresh and the lazy first load fetch page
 * 1, and load-more fetches the stored page, which onSuccess advances only when the server reports
 * more. The requesting flag allows one request at a time and blocks touches on the list until a
 * callback clears it.
 */
package me.ele.shopcenter.order.activity.main;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import api.OrderListApi;
import me.ele.shopcenter.base.fragment.SupportFragment;
import me.ele.shopcenter.base.net.ResponseCallback;
import me.ele.shopcenter.base.router.ModuleManager;
import me.ele.shopcenter.base.utils.EventBusUtils;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.widge.customer.recycleview.EmptyStateView;
import me.ele.shopcenter.base.widge.customer.recycleview.LoadStateController;
import me.ele.shopcenter.base.widge.customer.recycleview.MultiTypeAdapter;
import me.ele.shopcenter.base.widge.customer.recycleview.WrapContentLinearLayoutManager;
import me.ele.shopcenter.base.widge.customer.recycleview.swip.OnLoadMoreListener;
import me.ele.shopcenter.base.widge.customer.recycleview.swip.OnRefreshListener;
import me.ele.shopcenter.base.widge.customer.recycleview.swip.SwipeToLoadLayout;
import me.ele.shopcenter.order.OrderResources;
import me.ele.shopcenter.order.util.OrderListMonitor;
import me.ele.shopcenter.orderservice.model.PTOrderListModel;

public abstract class BaseMainTabFragment extends SupportFragment implements
        OnRefreshListener, OnLoadMoreListener {
    protected OrderItemFactory itemFactory;
    protected MultiTypeAdapter adapter;
    protected SwipeToLoadLayout swipeLayout;
    protected RecyclerView recyclerView;
    protected LoadStateController statusView;
    /**
     * Page for the next request: loadPage stores the requested page here and onSuccess increments
     * it when hasMore is true, so onLoadMore and reload read it.
     */
    protected int page = 1;
    /**
     * Set by subclasses after an activity result; scrollToTopIfNeeded uses it to jump to the top
     * once and then resets it.
     */
    protected boolean loadingMore = false;
    /**
     * Millisecond time of the last call that canRefresh allowed; 0 means none has been allowed
     * yet.
     */
    protected long lastRequestTime = 0;
    /**
     * True from the start of a request until onSuccess, onFailure or onFinish; it drops
     * overlapping loadPage calls and swallows touches on the list.
     */
    protected boolean requesting = false;

    public BaseMainTabFragment() {
    }

    private boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * Wraps the RecyclerView in a LoadStateController backed by an EmptyStateView; onCreateView
     * passes an empty string, and the real text arrives later through showState.
     */
    private LoadStateController createStatusView(String string) {
        EmptyStateView emptyStateViewHelper = new EmptyStateView(string);
        return new LoadStateController(recyclerView, emptyStateViewHelper);
    }

    protected void showEmptyState(String text) {
        statusView.showState(text, OrderResources.drawable.ic_empty_order);
    }

    protected void showErrorState(String text) {
        // A null or empty message falls back to a fixed default text; both branches use the
        // network-error drawable.
        if (TextUtils.isEmpty(text)) {
            statusView.showState("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u5237\u65b0\u91cd\u8bd5", OrderResources.drawable.ic_network_error);
        } else {
            statusView.showState(text, OrderResources.drawable.ic_network_error);
        }
    }

    protected View createNoMoreView() {
        // Returns null once the fragment has no Context, and loadPage then adds no footer. The
        // view is 300 px tall with 50 px top padding, and it is clickable.
        if (getContext() != null) {
            TextView textView = new TextView(getContext());

            textView.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 300));
            textView.setPadding(0, 50, 0, 0);
            textView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            textView.setTextColor(ResourceUtils.getColor(OrderResources.color.order_tip_text));
            textView.setText("\u6ca1\u6709\u66f4\u591a\u4e86");
            textView.setClickable(true);
            textView.setFocusableInTouchMode(true);
            return textView;
        }
        return null;
    }

    /**
     * 加载某页数据
     *
     * @param page 页码
     */
    protected void loadPage(final int page, boolean readCacheFirst) {

        // A call made while a request is pending is dropped, not queued, so a refresh during
        // load-more does nothing.
        if (requesting) {
            return;
        }


        // adapter stays null until onCreateView, so loads requested before the view exists return
        // here.
        if (adapter == null) {
            return;
        }

        // Without a valid login the spinners stop and the empty state shows; page and requesting
        // are left unchanged.
        if (!ModuleManager.getAccountService().isLoggedIn() || !ModuleManager.getAccountService().isAccountValid()) {
            swipeLayout.setLoadingMore(false);
            swipeLayout.setRefreshing(false);
            showEmptyState(getEmptyText());
            return;
        }

        // The requested page is stored first, so the page++ in onSuccess builds on the page that
        // was actually requested.
        this.page = page;

        requesting = true;

        // Existing footers, such as an earlier no-more view, are removed so the new result alone
        // decides whether one is added.
        adapter.removeAllFooterViews();
        adapter.notifyDataSetChanged();

        ResponseCallback<PTOrderListModel> callback = new ResponseCallback<PTOrderListModel>() {
            @Override
            public void onFinish() {
                super.onFinish();

                // The flag is also cleared in onSuccess and onFailure, so it drops whichever of
                // these callbacks the base class invokes.
                requesting = false;

            }

            @Override
            public void onFailure(int code, String message) {
                // The subclass hook runs before the error state shows; every loading indicator
                // stops and loadingMore resets, so the next successful load does not jump to the
                // top.
                super.onFailure(code, message);
                OrderListMonitor.onLoadFailed();
                onLoadError(message);
                showErrorState(message);
                requesting = false;
                swipeLayout.setRefreshing(false);
                swipeLayout.setLoadingMore(false);
                setLoadingMore(false);
            }

            @Override
            public void onSuccess(PTOrderListModel ptOrderListModel) {
                OrderListMonitor.onLoadSuccess();
                if (statusView != null) {
                    statusView.hide();
                }

                // This page is the captured parameter, not the field, so only a request for page 1
                // replaces the list; any other page appends.
                if (page == 1) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }

                swipeLayout.setLoadingMore(false);
                swipeLayout.setRefreshing(false);

                if (ptOrderListModel.getList() != null) {
                    adapter.addAll(ptOrderListModel.getList());
                }


                // If the list is still empty after merging, the empty state shows and the page is
                // not advanced.
                if (adapter.getItems().size() <= 0) {
                    showEmptyState(getEmptyText());
                    setLoadingMore(false);
                } else {
                    // Example: a request for page 2 with hasMore true leaves the field at 3 for
                    // the next load-more. With hasMore false, load-more is disabled and the
                    // no-more footer is appended.
                    if (ptOrderListModel.hasMore()) {
                        BaseMainTabFragment.this.page++;
                        swipeLayout.setLoadMoreEnabled(true);
                    } else {
                        swipeLayout.setLoadMoreEnabled(false);
                        View noMoreView = createNoMoreView();
                        if (noMoreView != null) {
                            adapter.addFooterView(noMoreView);
                        }
                    }

                    adapter.notifyDataSetChanged();

                    scrollToTopIfNeeded();
                }
                requesting = false;
            }
        };

        // Page size is fixed at 20 and sent as a string along with the tab key. readCacheFirst is
        // true only for the lazy first load among the callers in this class.
        OrderListApi.getOrderList(getTabKey(), page + "", "20", callback, readCacheFirst);

    }

    public String getEmptyText() {
        // Puts the tab title into a format-string resource; FragmentAllList overrides this with a
        // different resource.
        return String.format(ResourceUtils.getString(OrderResources.string.order_list_empty), getTitle());
    }

    @LayoutRes
    protected int getLayoutId() {
        return OrderResources.layout.fragment_main_tab;
    }

    /**
     * Rate limit: returns false if an allowed call happened less than refreshInterval ms ago;
     * otherwise it records now and returns true. Example with 5000: calls at 0, 3000 and 6000 ms
     * give true, false, true, because only allowed calls move lastRequestTime.
     */
    protected boolean canRefresh(long refreshInterval) {
        boolean canRequest;
        long now = System.currentTimeMillis();
        if (lastRequestTime > 0 && (now - lastRequestTime < refreshInterval)) {
            // 距上次请求的间隔不足，不请求
            canRequest = false;
        } else {
            canRequest = true;
            lastRequestTime = now;
        }
        return canRequest;
    }

    /**
     * 刷新数据，刷新到当前页
     */
    public void reload() {
        // Reads the stored page field, which after a successful load with more data already holds
        // the following page number, and skips the cache.
        loadPage(page, false);
    }

    protected void registerItemTypes(MultiTypeAdapter adapter) {
        // Only PTOrder items are registered, mapped to the subclass's factory, so itemFactory must
        // exist before this runs.
        adapter.register(PTOrderListModel.PTOrder.class, itemFactory);
    }

    protected void scrollToTopIfNeeded() {
        // When loadingMore was set the list jumps to position 0; in both branches the flag is
        // cleared.
        if (isLoadingMore()) {
            recyclerView.scrollToPosition(0);
            setLoadingMore(false);
        } else {
            setLoadingMore(false);
        }
    }

    protected void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }


    public void updateOrder(PTOrderListModel.PTOrder order) {

        if (adapter == null) {
            return;
        }

        List<Object> list = adapter.getItems();

        if (list == null) {
            return;
        }

        // Finds the index whose order number matches and replaces that item in place. The loop
        // keeps the last match, and no match leaves the list unchanged. Every item is cast to
        // PTOrder, so the adapter must hold only orders.
        int mPosition = -1;
        for (int i = 0; i < list.size(); i++) {
            if (((PTOrderListModel.PTOrder) list.get(i)).getOrder_no() == order.getOrder_no()) {
                mPosition = i;
            }
        }

        if (mPosition != -1) {
            adapter.remove(mPosition);
            adapter.add(mPosition, order);
            adapter.notifyDataSetChanged();
        }

    }

    public abstract void onOrderAction(String action);

    public abstract void onLoadError(String errMsg);

    public abstract String getTabKey();

    public abstract String getTitle();

    public abstract OrderItemFactory createItemFactory();

    @Override
    public final void onLoadMore() {
        loadPage(page, false);
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);

        // The order matters: the item factory must exist before registerItemTypes, and the adapter
        // must be set before statusView wraps the RecyclerView.
        swipeLayout = (SwipeToLoadLayout) view.findViewById(OrderResources.id.swipe_to_load_layout);
        recyclerView = swipeLayout.getRecyclerView();
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        itemFactory = createItemFactory();
        adapter = new MultiTypeAdapter(getTitle());
        registerItemTypes(adapter);
        recyclerView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops and the list cannot move further down, the swipe layout is
                // put into its loading-more state.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //没有在滚动，判断是否滚动到底部
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        //滚动到底部
                        swipeLayout.setLoadingMore(true);
                    }
                }
            }
        });

        statusView = createStatusView("");

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch while a request is pending, so the list
                // cannot be scrolled or tapped until the request completes.
                if (requesting) {
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Event code 660 is posted before page 1 is reloaded without reading the cache.
        EventBusUtils.getInstance().post(660);
        loadPage(1, false);

    }

    @Override
    public void onInvisibleLazyLoad() {
        super.onInvisibleLazyLoad();
        // The lazy first load is the only path in this class that reads the cache first.
        loadPage(1, true);
    }
}

/*
 * Paged order list fragment: a RecyclerView inside a SwipeToLoadLayout, with the item binder, tab
 * type and API path supplied by subclasses. First visibility, pull-to-refresh, load-more and
 * scrolling to the bottom all lead to loadPage. loadPage requests 20 orders per page. On success
 * it replaces or appends data and advances pageIndex, or shows an empty or error state through
 * statusView. The shared loading flag makes new loads return early and swallows list touches until
 * a request ends.
 */
package app.order.banner;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.fragment.BaseFragment;
import app.http.HttpCallBack;
import app.order.api.OrderApi;
import app.orderutil.MainListTracker;
import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import session.UserSession;
import widget.adapter.EmptyStateConfig;
import widget.adapter.EventReporter;
import widget.adapter.MultiTypeAdapter;
import me.ele.shopcenter.base.widge.customer.recycleview.swip.OnLoadMoreListener;
import me.ele.shopcenter.base.widge.customer.recycleview.swip.OnRefreshListener;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.widge.customer.recycleview.FixBugLinearLayoutManager;
import me.ele.shopcenter.base.widge.customer.recycleview.swip.SwipeToLoadLayout;
import me.ele.shopcenter.orderservice.model.PTOrderListModel;

public abstract class BaseOrderListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    protected SwipeToLoadLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected MultiTypeAdapter adapter;
    protected OrderItemView binder;
    /**
     * Page to request next; set to the requested page on each load and incremented after a page
     * that reports more.
     */
    protected int pageIndex = 1;
    protected boolean hasMore = false;
    /**
     * Timestamp in ms of the last call accepted by isIntervalElapsed; 0 means none yet.
     */
    protected long lastClickTime = 0;
    protected boolean loading = false;
    protected EventReporter statusView;

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public @NonNull
    View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
        View rtVal = inflater.inflate(getLayoutId(), container, false);
        refreshLayout = rtVal.findViewById(ViewIds.swipeToLoadLayout);
        // The list comes from the refresh layout rather than from the inflated root view.
        recyclerView = refreshLayout.getRecyclerView();
        recyclerView.setLayoutManager(new FixBugLinearLayoutManager(getContext()));
        // The binder is created before registerItemTypes, which registers this field with the
        // adapter.
        binder = createBinder();
        adapter = new MultiTypeAdapter(getTabType());
        registerItemTypes(adapter);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling settles and ViewCompat.b(recyclerView, 1) returns false, the
                    // refresh layout is switched into its loading-more state.
                    if (!ViewCompat.b(recyclerView, 1)) {
                        refreshLayout.setLoadingMore(true);
                    }
                }
            }
        });
        // Created after recyclerView is assigned, because the reporter wraps it. Its empty message
        // is blank until showEmpty or showError supplies text.
        statusView = createStatusView("");
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the list while a request is in flight.
                if (loading) {
                    return true;
                }
                return false;
            }
        });
        return rtVal;
    }

    /**
     * 注册item类型
     */
    protected void registerItemTypes(MultiTypeAdapter adapter) {
        adapter.register(PTOrderListModel.PTOrder.class, binder);
    }

    public abstract OrderItemView createBinder();

    public abstract String getTabType();

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // The first page is loaded once, on first visibility, with isClickRefresh true. Later
        // loads pass false.
        loadPage(1, true);
    }

    public abstract String getApiPath();

    @LayoutRes
    protected int getLayoutId() {
        return LayoutIds.or_main_tab_fragment;
    }

    public void reload() {
        // After a page that reported more, pageIndex already points at the following page, so this
        // requests that page rather than the one last shown.
        loadPage(pageIndex, false);
    }

    @Override
    public void onRefresh() {
        // Posts event code 660, then reloads from page 1, whose success clears the existing rows.
        me.ele.shopcenter.base.utils.EventPoster.getInstance().postCode(660);
        loadPage(1, false);
    }

    @Override
    public final void onLoadMore() {
        loadPage(pageIndex, false);
    }



    protected void loadPage(final int page, boolean isClickRefresh) {
        if (loading) {
            return;
        }
        if (adapter == null) {
            return;
        }

        // Without a logged-in user and a selected shop, no request is sent: the spinners stop and
        // the empty hint is shown.
        if (!UserSession.getInstance().isLoggedIn() || !UserSession.getInstance().hasSelectedShop()) {
            refreshLayout.setLoadingMore(false);
            refreshLayout.setRefreshing(false);
            showEmpty(getEmptyHint());
            return;
        }

        // Recorded before the request, so a later onLoadMore after a failure asks for the same
        // page again.
        this.pageIndex = page;
        loading = true;
        // Clearing footers removes any earlier no-more footer before new rows arrive.
        adapter.clearFooters();
        adapter.notifyDataSetChanged();
        HttpCallBack<PTOrderListModel> callBack = new HttpCallBack<PTOrderListModel>() {
            @Override
            public void onSuccess(PTOrderListModel model) {
                MainListTracker.reportSuccessPercentZero();
                if (statusView != null) {
                    statusView.reset();
                }
                // Page 1 replaces the rows and later pages append. For example, page 1 returns 20
                // rows with more, so pageIndex becomes 2. Page 2 then returns 5 rows without more,
                // so load-more is disabled and the footer is added.
                if (page == 1) {
                    adapter.clearData();
                    adapter.notifyDataSetChanged();
                }
                refreshLayout.setLoadingMore(false);
                refreshLayout.setRefreshing(false);

                if (model.getList() != null) {
                    adapter.addAll(model.getList());
                }

                // Checks the adapter's total rows, not this response. An empty later page after
                // earlier rows is therefore not shown as empty.
                if (adapter.getData().size() <= 0) {
                    showEmpty(getEmptyHint());
                    setHasMore(false);
                } else {
                    if (model.hasMore()) {
                        pageIndex++;
                        refreshLayout.setLoadMoreEnabled(true);
                    } else {
                        refreshLayout.setLoadMoreEnabled(false);
                        View footer = createFooterView();
                        if (footer != null)
                            adapter.addFooterView(footer);
                    }
                    adapter.notifyDataSetChanged();
                    finishLoad();
                }
                loading = false;
            }

            @Override
            public void handleError(int httpCode, String error) {
                // The error path records the failure, lets the subclass react through onLoadError,
                // shows the error state, then resets loading, the spinners and hasMore.
                super.handleError(httpCode, error);
                MainListTracker.reportSuccessPercentOne();
                onLoadError(error);
                showError(error);
                loading = false;
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadingMore(false);
                setHasMore(false);
            }

            @Override
            public void finishRequest() {
                super.finishRequest();
                // loading is cleared here as well when the request finishes.
                loading = false;
            }
        };
        // The page number and page size 20 are sent as strings.
        OrderApi.getOrderListWithFlag(getApiPath(), page + "", 20 + "", callBack, isClickRefresh);
    }

    /**
     * Builds a 300-pixel-high 没有更多了 text row. It returns null when the fragment has no context,
     * and the caller then skips the footer.
     */
    protected View createFooterView() {
        if (getContext() != null) {
            TextView textView = new TextView(getContext());
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
            textView.setPadding(0, 50, 0, 0);
            textView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            textView.setTextColor(ResourceUtils.getColor(ColorIds.black_99));
            textView.setText("没有更多了");
            textView.setClickable(true);
            textView.setFocusableInTouchMode(true);
            return textView;
        } else {
            return null;
        }

    }

    /**
     * Throttle check: with intervalMs 1000, the first call returns true and records now. A call
     * 400 ms later returns false and keeps the old time. A call 1000 ms after the first returns
     * true.
     */
    protected boolean isIntervalElapsed(long intervalMs) {
        long now = System.currentTimeMillis();
        if (lastClickTime <= 0 || now - lastClickTime >= intervalMs) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    private boolean hasMore() {
        return hasMore;
    }

    protected void setHasMore(boolean b) {
        hasMore = b;
    }

    protected void finishLoad() {
        // Calls s1(0) only when hasMore is true; both branches leave hasMore false.
        if (hasMore()) {
            recyclerView.s1(0);
            setHasMore(false);
        } else {
            setHasMore(false);
        }
    }

    public abstract void showToast(String message);

    protected void showError(String error) {
        // A null or empty error falls back to the generic network message.
        if (TextUtils.isEmpty(error)) {
            statusView.reportEvent("网络异常，请刷新重试", DrawableIds.base_main_list_error_icon);
        } else {
            statusView.reportEvent(error, DrawableIds.base_main_list_error_icon);
        }
    }

    private EventReporter createStatusView(String emptyMessage) {
        EmptyStateConfig config = new EmptyStateConfig(emptyMessage);
        return new EventReporter(recyclerView, config);
    }

    public abstract void onLoadError(String errorMessage);

    protected void showEmpty(String message) {
        statusView.reportEvent(message, DrawableIds.base_main_list_empty_icon_new);
    }

    /**
     * 获取展示到页面上的message
     */
    public String getEmptyHint() {
        // The empty-hint format string is filled in with the tab type.
        return String.format(ResourceUtils.getString(StringIds.or_main_list_empty_hint), getTabType());
    }

    public void updateOrder(PTOrderListModel.PTOrder order) {
        if (adapter == null) {
            return;
        }
        List<Object> listData = adapter.getData();
        if (listData == null) {
            return;
        }
        // The loop does not stop early, so the last row with a matching order number is the one
        // replaced. No match leaves the list untouched.
        int postion = -1;
        for (int i = 0; i < listData.size(); i++) {
            if (((PTOrderListModel.PTOrder) listData.get(i)).getOrder_no() == order.getOrder_no()) {
                postion = i;
            }
        }
        if (postion != -1) {
            // Removing and inserting at the same index keeps the order in place in the list.
            adapter.removeAt(postion);
            adapter.addAt(postion, order);
            adapter.notifyDataSetChanged();
        }
    }
}

/*
 * Shows the new-orders tab: a paged list of incoming orders with a filter bar and a bottom bar
 * that selects orders together through the shared JalvaVelServiceProxy. loadPage runs a chain of
 * guards and then calls OrderRequests.queryOrders with the two filter values and a cursor order
 * id. Its callback fills the adapter, advances page and nextPageOrderId, and posts the count of
 * unsent orders on the event bus. The orderState field records which status screen is showing, so
 * the show helpers skip repeated work and retryAction can choose where its button leads. The view
 * registers with the proxy and the bus in onCreateView, removes those registrations in
 * onDestroyView, and reloads page one on lazy display, on filter events and on several other bus
 * codes.
 */
package me.ele.shopcenter.order.activity.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import api.OrderRequests;
import me.ele.shopcenter.base.context.BaseActivity;
import me.ele.shopcenter.base.net.ResponseCallback;
import me.ele.shopcenter.base.router.ModuleManager;
import me.ele.shopcenter.base.utils.CrashReporter;
import me.ele.shopcenter.base.utils.DensityUtils;
import me.ele.shopcenter.base.utils.EventBusUtils;
import me.ele.shopcenter.base.utils.EventMessage;
import me.ele.shopcenter.base.utils.NetworkUtils;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.utils.toast.ToastUtils;
import me.ele.shopcenter.base.utils.track.TrackUtils;
import me.ele.shopcenter.base.widge.customer.recycleview.RecyclerAdapter;
import me.ele.shopcenter.base.widge.customer.recycleview.RetryListener;
import me.ele.shopcenter.order.R;
import me.ele.shopcenter.order.util.JalvaVelServiceProxy;
import me.ele.shopcenter.order.util.OrderStatusTracker;
import me.ele.shopcenter.order.view.HomeJalvaVelBottomLayout;
import me.ele.shopcenter.order.view.filter.FilterUtils;
import me.ele.shopcenter.order.view.filter.OnFilterSelectListener;
import me.ele.shopcenter.order.view.filter.OrderFilterView;
import me.ele.shopcenter.order.view.filter.model.FilterSelectEvent;
import me.ele.shopcenter.order.view.filter.model.SelectItemModel;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.IRefreshPriceCallback;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.OnJalvaVelStatusChangeListener;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.OnOrderListUpdateListener;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.OnTransportSetUpdateListener;
import me.ele.shopcenter.sendorderservice.model.ElemeOrderModel;
import me.ele.shopcenter.sendorderservice.model.ElemeOrderModel.ElemeOrderInfo;

import org.greenrobot.eventbus.Subscribe;

public class FragmentNewOrder extends BaseMainTabFragment implements OnTransportSetUpdateListener,
        HomeJalvaVelBottomLayout.OnBottomClickListener,
        OnJalvaVelStatusChangeListener,
        OnOrderListUpdateListener,
        HomeJalvaVelBottomLayout.OnJalvaVelClearListener {
    /**
     * Number of orders asked for per request, passed unchanged to queryOrders.
     */
    protected static final int pageSize = 50;
    /**
     * Minimum gap in milliseconds between handled item clicks, enforced through canRefresh.
     */
    private final int clickDelayMs = 1500;
    private OrderFilterView filterView;
    private HomeJalvaVelBottomLayout bottomLayout;
    /**
     * Current status screen, one of the OrderState values. It starts idle and is compared by the
     * show helpers to avoid redrawing the same prompt, and by retryAction to pick a target.
     */
    private int orderState = OrderState.STATE_IDLE;
    /**
     * Cursor sent as the last order id. It is reset to "0" for page one and replaced by the
     * server's next-page id after each non-empty page.
     */
    private String nextPageOrderId = "0";

    public static FragmentNewOrder newInstance() {
        return new FragmentNewOrder();
    }

    /**
     * Callers index the result as [0] and [1]. When the filter view yields fewer than two values,
     * this returns two empty strings so those indexes stay in bounds. Values beyond the second are
     * returned but never read.
     */
    private String[] getFilterArgs() {
        final String[] values = filterView.getSelectedValues();
        if (values.length < 2) {
            return new String[]{"", ""};
        }
        return values;
    }

    /**
     * Uses the out-order id of the last adapter item as the cursor, or "0" when the list is null
     * or empty, and stores it in nextPageOrderId as well. The cast assumes the last item is an
     * ElemeOrderInfo.
     */
    private String getLastOrderId() {
        if (getOrderList() != null && getOrderList().size() > 0) {
            int size = getOrderList().size();
            ElemeOrderInfo elemeOrderInfo = (ElemeOrderInfo) getOrderList().get(size - 1);
            nextPageOrderId = elemeOrderInfo.getOut_order_id();
        } else {
            nextPageOrderId = "0";
        }
        return nextPageOrderId;
    }

    /**
     * Left empty; load errors are shown through showErrorState in the load callback.
     */
    @Override
    public void onLoadError(String message) {

    }

    @Override
    public void onOrderAction(String orderId) {

    }

    @Override
    protected void setupAdapter(final RecyclerAdapter adapter) {
        final OrderAdapter adapterItem = new OrderAdapter(getContext());
        adapter.registerType(ElemeOrderInfo.class, adapterItem);
        adapterItem.setOnItemClickListener(new OrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ElemeOrderInfo info, int position) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showErrorToast(ResourceUtils.getString(R.string.network_unavailable));
                    return;
                }
                if (!canRefresh(clickDelayMs)) {
                    return;
                }
                if (requesting) {
                    ToastUtils.showToast("正在请求新数据");
                    return;
                }
                handleOrderClick(info, position);
            }

            // The item adapter asks for a redraw here, and the outer adapter that holds every row
            // is refreshed.
            @Override
            public void onRefresh() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void loadPage(int targetPage, final boolean ignoreCache) {
        if (requesting) {
            return;
        }
        if (adapter == null) {
            return;
        }
        if (isJalvaVelBlocked()) {
            return;
        }
        if (!checkRequestPreconditions()) {
            return;
        }
        if (targetPage == 1) {
            JalvaVelServiceProxy.getInstance().updateDefaultTransportSet();
        }
        // This runs before page and requesting are set. showLoadingState does nothing when a list
        // or an error is already showing, so a reload keeps that screen.
        showLoadingState();
        page = targetPage;
        // Set before the request, so any repeated call returns at the first guard. It is cleared
        // again in onSuccess, onFailure and onFinish.
        requesting = true;
        // Captured so the callback checks the page that was requested, because page is incremented
        // on success.
        final int pageNum = targetPage;
        // Footers such as the no-more view are dropped before the request, so an old footer never
        // stays under newly added rows.
        adapter.removeAllFooterViews();
        adapter.notifyDataSetChanged();
        final ResponseCallback<ElemeOrderModel> callback = new ResponseCallback<ElemeOrderModel>() {
            @Override
            public void onSuccess(ElemeOrderModel elemeOrderModel) {
                OrderStatusTracker.finishTracking();
                showLoadedState();
                // Only a page-one response clears the existing rows; later pages append. For
                // example, page one followed by page two shows both pages in order.
                if (pageNum == 1) {
                    adapter.resetItems();
                    adapter.notifyDataSetChanged();
                }
                if (elemeOrderModel != null) {
                    if (elemeOrderModel.getList() != null) {
                        adapter.addItems(elemeOrderModel.getList());
                    }
                    // An adapter that is empty after adding means there are no orders at all,
                    // whatever page was requested.
                    if (adapter.getItems().size() <= 0) {
                        showEmptyState(getEmptyText());
                        setLoadingMore(false);
                    } else {
                        // A non-empty page moves the cursor to the server's next id and increments
                        // page, so a successful page 1 leaves page at 2. An empty later page
                        // disables load-more and appends the no-more footer instead.
                        if (elemeOrderModel.getList() != null && elemeOrderModel.getList().size() > 0) {
                            nextPageOrderId = elemeOrderModel.getNextPageOrderId();
                            page++;
                            swipeLayout.setLoadMoreEnabled(true);
                            ToastUtils.showToast("再拉一次，获取更多订单");
                        } else {
                            swipeLayout.setLoadMoreEnabled(false);
                            final View noMore = createNoMoreView();
                            if (noMore != null) {
                                adapter.addFooter(noMore);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        scrollToTopIfNeeded();

                    }
                    // Counted over the whole adapter, not just this page, so the posted number
                    // covers every loaded row.
                    refreshUnsentCount();
                } else {
                    // A null model is treated as no data: the count posts as zero and the empty
                    // screen is shown.
                    postUnsentCount(0);
                    showEmptyState(getEmptyText());
                }
                requesting = false;
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                super.onFailure(errorCode, errorMessage);
                OrderStatusTracker.stopTracking();
                onLoadError(errorMessage);
                // The error state makes showLoadingState skip the loading screen on the next
                // attempt, so the error text stays visible.
                orderState = OrderState.STATE_ERROR;
                showErrorState(errorMessage);
                requesting = false;
                stopLoadingState();
                setLoadingMore(false);
                // Only a failed first page zeroes the posted count. A failed later page keeps the
                // count from rows already loaded.
                if (pageNum == 1) {
                    postUnsentCount(0);
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                requesting = false;
            }
        };
        final String[] filterArgs = getFilterArgs();
        // page was just set to targetPage, so the cursor is reset exactly when page one is
        // requested. Later pages send the id saved by the previous success.
        if (page == 1) {
            nextPageOrderId = "0";
        }
        final String lastOrderId = nextPageOrderId;
        OrderRequests.queryOrders(targetPage, pageSize, lastOrderId, filterArgs[0], filterArgs[1], callback, ignoreCache);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_order;
    }

    @Override
    public String getEmptyText() {
        return "暂无新订单";
    }

    @Override
    public ItemFactory createItemFactory() {
        return null;
    }


    /**
     * A tap on the first row toggles its selection through the proxy. On success the checked flag
     * flips, and the goods icon list is either set from the callback's list or cleared. On failure
     * the list is only redrawn. A tap on any other row asks the proxy to remove that order,
     * skipping null info.
     */
    private void handleOrderClick(final ElemeOrderInfo info, final int position) {
        if (position == 0) {
            if (requesting) {
                ToastUtils.showToast("正在请求新数据");
            } else {
                JalvaVelServiceProxy.getInstance().selectOrderItem(info, new IRefreshPriceCallback() {
                    @Override
                    public void xSuccessCallback(List<String> list) {
                        // The flag flips only after the proxy reports success, so a failed
                        // selection leaves the row as it was.
                        if (info.isHasCheckedStatus()) {
                            info.setHasCheckedStatus(false);
                            info.setBaseGoodsIconList(null);
                        } else {
                            info.setHasCheckedStatus(true);
                            info.setBaseGoodsIconList(list);
                        }
                        notifyListChanged();
                    }

                    @Override
                    public void successCallback(String s) {

                    }

                    @Override
                    public void failCallback(String s) {
                        notifyListChanged();
                    }
                });
            }
        } else {
            if (info != null) {
                JalvaVelServiceProxy.getInstance().removeOrderItem(info);
            }
        }
    }

    @Override
    public String getTabKey() {
        return "new";
    }

    @Override
    public String getTitle() {
        return "新订单";
    }

    /**
     * Counts ElemeOrderInfo rows whose isSend() is false, skipping other row types, and posts the
     * total. Three orders with one sent posts 2; a null or empty list posts 0.
     */
    private void refreshUnsentCount() {
        List<Object> orderList = getOrderList();
        int count = 0;
        if (orderList != null && orderList.size() > 0) {
            for (int i = 0; i < orderList.size(); i++) {
                Object o = orderList.get(i);
                if (o instanceof ElemeOrderInfo && !((ElemeOrderInfo) o).isSend()) {
                    count += 1;
                }
            }
        }
        postUnsentCount(count);
    }

    /**
     * Publishes the count under bus code 1010. showNotLoggedIn, showNotAuthenticated and
     * showOneClickSettingPrompt also post zero through here.
     */
    private void postUnsentCount(int count) {
        EventBusUtils.getInstance().postValue(1010, count);
    }

    /**
     * Returns the adapter's live item list, or null before the adapter exists; callers check for
     * null.
     */
    public List getOrderList() {
        return adapter != null ? adapter.getItems() : null;
    }

    /**
     * Posts the redraw to the UI thread, only while CrashReporter reports the activity as valid.
     * Any exception from the redraw is swallowed.
     */
    private void notifyListChanged() {
        if (CrashReporter.isActivityValid(activity)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        adapter.notifyDataSetChanged();
                    } catch (Exception ignored) {

                    }
                }
            });
        }
    }

    /**
     * Handles the status-screen button. The not-authenticated state opens login. Both setting
     * states open the send-order page when logged in and the login page otherwise. Every other
     * state does nothing.
     */
    RetryListener retryAction = new RetryListener() {
        @Override
        public void onRetry() {
            if (orderState == OrderState.STATE_NOT_AUTHENTICATED) {
                ModuleManager.getAccountService().openLogin(activity);
            } else if (orderState == OrderState.STATE_NO_ONE_CLICK_SETTING || orderState == OrderState.STATE_NO_SETTING) {
                if (ModuleManager.getAccountService().isLoggedIn()) {
                    ModuleManager.getInstance().openSendOrderPage();
                } else {
                    ModuleManager.getAccountService().openLoginPage("");
                }
            }
        }
    };

    /**
     * Re-enables pull-to-refresh and resets the proxy's selection status. Used after clearing
     * checks, on lazy init, and on the reload bus codes.
     */
    private void resetJalvaVelState() {
        setRefreshEnabled(true);
        JalvaVelServiceProxy.getInstance().resetJalvaVelStatus();
    }

    @Override
    public void clearCheckedOrders() {
        stopLoadingState();
        if (requesting) {
            return;
        }
        if (!JalvaVelServiceProxy.getInstance().isProgressJalvaVel()) {
            return;
        }
        List<Object> list = getOrderList();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof ElemeOrderInfo) {
                    ElemeOrderInfo info = (ElemeOrderInfo) list.get(i);
                    info.setHasCheckedStatus(false);
                    info.setCheckedOrderPrice("");
                }
            }
            notifyListChanged();
        }
        resetJalvaVelState();
    }

    /**
     * Null-checked, so it can be called before the swipe layout exists.
     */
    private void setRefreshEnabled(boolean enable) {
        if (swipeLayout != null) {
            swipeLayout.setRefreshEnabled(enable);
        }
    }

    private void stopLoadingState() {
        swipeLayout.setRefreshing(false);
        swipeLayout.setLoadingMore(false);
    }

    /**
     * Shows the empty placeholder with the filter bar while a request runs, but only when coming
     * from a state other than loaded or error.
     */
    private void showLoadingState() {
        if (orderState == OrderState.STATE_LOADED || orderState == OrderState.STATE_ERROR) {
            return;
        }
        orderState = OrderState.STATE_LOADING;
        statusView.reset();
        this.showEmptyState(this.getEmptyText());
        filterView.setVisibility(View.VISIBLE);
        stopLoadingState();
    }

    /**
     * Each prompt helper stops the spinners, then returns if its state is already showing, so
     * repeated loads don't redraw the same prompt. Entering it zeroes the count and hides the
     * filter bar.
     */
    private void showNotLoggedIn() {
        stopLoadingState();
        if (orderState == OrderState.STATE_NOT_LOGGED_IN) {
            return;
        }
        postUnsentCount(0);
        orderState = OrderState.STATE_NOT_LOGGED_IN;
        filterView.setVisibility(View.GONE);
        showEmptyState(getEmptyText());
    }

    /**
     * The action button is wired to retryAction, which opens login for this state.
     */
    private void showNotAuthenticated() {
        stopLoadingState();
        if (orderState == OrderState.STATE_NOT_AUTHENTICATED) {
            return;
        }
        postUnsentCount(0);
        orderState = OrderState.STATE_NOT_AUTHENTICATED;
        filterView.setVisibility(View.GONE);
        statusView.reset();
        statusView.showAction("您还未认证商户，无法一键发单", R.drawable.ic_empty_prompt, "商户认证", retryAction);
    }

    /**
     * Unlike the prompt helpers, this always runs, because each successful load must hide the
     * status view. statusView is null-checked here.
     */
    private void showLoadedState() {
        stopLoadingState();
        orderState = OrderState.STATE_LOADED;
        if (statusView != null) {
            statusView.hide();
        }
        filterView.setVisibility(View.VISIBLE);
    }

    private void showOneClickSettingPrompt() {
        stopLoadingState();
        if (orderState == OrderState.STATE_NO_ONE_CLICK_SETTING) {
            return;
        }
        postUnsentCount(0);
        orderState = OrderState.STATE_NO_ONE_CLICK_SETTING;
        filterView.setVisibility(View.GONE);
        statusView.reset();
        statusView.showAction("您还未设置一键发单", R.drawable.ic_empty_prompt, "去设置", retryAction);
    }

    /**
     * Unlike the other prompts, this keeps the filter bar visible and leaves the posted count as
     * it is. It is reached only from the two filter-dependent checks.
     */
    private void showSettingPrompt() {
        stopLoadingState();
        if (orderState == OrderState.STATE_NO_SETTING) {
            return;
        }
        orderState = OrderState.STATE_NO_SETTING;
        statusView.reset();
        statusView.showAction("您还未设置一键发单", R.drawable.ic_empty_prompt, "去设置", retryAction);
    }

    /**
     * loadPage goes on only when isJalvaVelStatus() is false and isProgressJalvaVel() is true.
     */
    private boolean isJalvaVelBlocked() {
        return JalvaVelServiceProxy.getInstance().isJalvaVelStatus() || !JalvaVelServiceProxy.getInstance().isProgressJalvaVel();
    }

    /**
     * Checks login, then merchant authentication, then one-click setup, then two setting checks
     * that depend on the second filter value. The first failure shows its prompt and returns
     * false. So a logged-out user always sees the login prompt, even when later checks would also
     * fail.
     */
    private boolean checkRequestPreconditions() {
        if (!ModuleManager.getAccountService().isLoggedIn()) {
            showNotLoggedIn();
            return false;
        }
        if (ModuleManager.getAccountService().isUnauthorized()) {
            showNotAuthenticated();
            return false;
        }
        if (ModuleManager.getAccountService().isOneClickNotSet()) {
            showOneClickSettingPrompt();
            return false;
        }
        String[] filterArgs = getFilterArgs();
        String orderType = filterArgs[1];
        if (FilterUtils.isOneClickFilter(orderType) && ModuleManager.getAccountService().isSettingRequired()) {
            showSettingPrompt();
            return false;
        }
        if (FilterUtils.isDeliveryFilter(orderType) && ModuleManager.getAccountService().isSettingPending()) {
            showSettingPrompt();
            return false;
        }
        return true;
    }

    @Override
    public void onJalvaVelStatusChange(boolean bulkIn) {
        filterView.setJalvaVelEnabled(!bulkIn);
        EventBusUtils.getInstance().postCode(1006);
    }

    @Override
    @NonNull
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        // With 60dp of bottom padding and clipToPadding off, rows scroll through the padded area
        // and the last row can still rise above it.
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(0, 0, 0, DensityUtils.dpToPx(60.0F));
        filterView = (OrderFilterView) result.findViewById(R.id.order_filter_view);
        // Picks are not applied here. They are posted under code 1005 as a FilterSelectEvent;
        // onEvent applies a filter on code 1007.
        filterView.setOnFilterSelectListener(new OnFilterSelectListener() {
            @Override
            public void onSelected(int code, @Nullable SelectItemModel data) {
                EventBusUtils.getInstance().postValue(1005, new FilterSelectEvent(code, data));
            }
        });
        // The proxy is a shared singleton, so this fragment hands it the activity, the bottom bar
        // and itself as the three listeners. onDestroyView clears the listeners.
        JalvaVelServiceProxy.getInstance().setActivity((BaseActivity) activity);
        bottomLayout = (HomeJalvaVelBottomLayout) result.findViewById(R.id.bulk_invoice_bottom_layout);
        bottomLayout.setOnBottomClickListener(this);
        bottomLayout.setOnJalvaVelClearListener(this);
        JalvaVelServiceProxy.getInstance().setJalvaVelHomeBottomLayout(bottomLayout);
        JalvaVelServiceProxy.getInstance().setOnJalvaVelStatusChangeListener(this);
        JalvaVelServiceProxy.getInstance().setOnTransportSetUpdateListener(this);
        JalvaVelServiceProxy.getInstance().setOnOrderListUpdateListener(this);
        EventBusUtils.getInstance().register(this);
        return result;
    }

    @Override
    public void onDestroyView() {
        // Listeners and the bus registration are removed before super, so no callback reaches a
        // torn-down view.
        JalvaVelServiceProxy.getInstance().setOnTransportSetUpdateListener(null);
        JalvaVelServiceProxy.getInstance().setOnJalvaVelStatusChangeListener(null);
        JalvaVelServiceProxy.getInstance().setOnOrderListUpdateListener(null);
        EventBusUtils.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onEvent(EventMessage msg) {
        // Both branches reload page one with ignoreCache true. For 1007 the filter is applied
        // first, so the request reads the new selection.
        switch (msg.getCode()) {
            // events that require resetting bulk invoicing and reloading the first page
            case 50:
            case 531:
            case 562:
            case 667:
                resetJalvaVelState();
                loadPage(1, true);
                break;
            // a filter was chosen elsewhere and is applied to this list
            case 1007:
                FilterSelectEvent event = (FilterSelectEvent) msg.getData();
                filterView.applyFilter(event);
                loadPage(1, true);
                break;
        }
    }

    @Override
    public void onOrderListUpdate(boolean enableRefresh) {
        stopLoadingState();
        setRefreshEnabled(!enableRefresh);
    }

    @Override
    public void onTransportSetUpdate(boolean isUpdate, String dName) {
        // Returns when the fragment is not attached. Otherwise it updates the filter bar and
        // rebroadcasts the change under code 1008 with the name and flag.
        if (!isAdded()) {
            return;
        }
        filterView.updateTransportSet(isUpdate, dName);
        EventBusUtils.getInstance().postWithMessage(1008, dName, isUpdate);
    }

    @Override
    public void onEnterAnimationEnd() {
        super.onEnterAnimationEnd();
        EventBusUtils.getInstance().postCode(1006);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        resetJalvaVelState();
    }

    @Override
    public void onInvisibleLazyLoad() {
        TrackUtils.trackEvent("pg_orderlist", "newordertab_list_exposure");
        loadPage(1, true);
        EventBusUtils.getInstance().postValue(1009, bottomLayout.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onPagerStateChanged(int state) {
        EventBusUtils.getInstance().postValue(1009, state == 0);
    }

    /**
     * Values for orderState, compared only for equality by retryAction and the show helpers.
     */
    public static class OrderState {
        public static final int STATE_IDLE = 0;
        public static final int STATE_NOT_LOGGED_IN = 1;
        public static final int STATE_NOT_AUTHENTICATED = 2;
        public static final int STATE_NO_ONE_CLICK_SETTING = 3;
        public static final int STATE_NO_SETTING = 4;
        public static final int STATE_LOADING = 5;
        public static final int STATE_LOADED = 6;
        public static final int STATE_ERROR = 7;
    }
}

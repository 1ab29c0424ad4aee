/*
 * Shows the new-order tab: it decides which page state to show, loads orders page by page and lets
 * the user pick orders for the JalvaVel flow through the JalvaVelServiceProxy singleton. Before
 * each load, checks on the login, the merchant, the setup and the filter pick a state from 1 to 4,
 * or allow a request. A request, run with a cursor of the last order id, ends in state 6 or 7.
 * While the proxy reports a JalvaVel send in progress, the filter and pull-to-refresh are turned
 * off. Links to other screens use EventPoster codes, and the listeners set in onCreateView are
 * cleared in onDestroyView.
 */
package app.order.banner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.http.HttpCallBack;
import app.lifecycle2.BaseActivity2;
import app.order.api.OrderApi;
import app.orderutil.MainListTracker;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import session.UserSession;
import app.toast.ToastHelper;

import java.util.List;

import me.ele.shopcenter.base.utils.DeviceUtil2;
import me.ele.shopcenter.base.utils.DisplayUtil;
import me.ele.shopcenter.base.utils.EventMessage;
import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.base.utils.NetworkUtil;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.order.util.JalvaVelServiceProxy;
import me.ele.shopcenter.order.view.HomeJalvaVelBottomLayout;
import me.ele.shopcenter.order.view.filter.OrderFilterView;
import me.ele.shopcenter.order.view.filter.model.SelectItemModel;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.IRefreshPriceCallback;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.OnJalvaVelStatusChangeListener;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.OnOrderListUpdateListener;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.OnTransportSetUpdateListener;
import me.ele.shopcenter.sendorderservice.model.ElemeOrderModel;
import me.ele.shopcenter.sendorderservice.model.ElemeOrderModel.ElemeOrderInfo;

import order.filter.event.FilterSelectEvent;
import order.filter.options.FilterOptions;
import order.filter.options.SelectItemListener;
import tracking.UtTracker;
import widget.adapter.MultiTypeAdapter;
import widget.adapter.ReportExtra;

import org.greenrobot.eventbus.Subscribe;

public class NewOrderTabFragment extends BaseOrderListFragment implements
        OnTransportSetUpdateListener,
        HomeJalvaVelBottomLayout.Listener,
        OnJalvaVelStatusChangeListener,
        OnOrderListUpdateListener,
        HomeJalvaVelBottomLayout.VisibilityObserver
{
    /**
     * Smallest gap, in milliseconds, passed to isIntervalElapsed, so an item tap within 1500 ms of
     * the last accepted one is dropped.
     */
    private final int clickIntervalMillis = 1500;
    //筛选条件
    private OrderFilterView filterView;
    //0:默认 1:前置条件不满足 2:未商家认证 3:未设置一键发单 4:当前筛选下未设置一键发单 5:暂无新订单 6:新订单正常显示 7:请求报错
    private int pageState = 0;
    // 下拉分页，第二页的接口需要 订单id
    private String nextPageOrderId = "0";

    /**
     * Bottom bar handed to the proxy in onCreateView; its visibility is published as event code
     * 1009 on each tab show and each visibility change.
     */
    private HomeJalvaVelBottomLayout bottomLayout;

    public static NewOrderTabFragment newInstance() {
        return new NewOrderTabFragment();
    }

    /**
     * Position 0 toggles the order's selection through selectOrderItem and is refused with a toast
     * while a load is in flight; any other position starts JalvaVel for that one order when it is
     * non-null.
     */
    private void handleOrderClick(ElemeOrderInfo order, int position) {
        if (position == 0) {
            if(!loading) {
                JalvaVelServiceProxy.getInstance().selectOrderItem(order, new IRefreshPriceCallback() {
                    @Override
                    public void xSuccessCallback(List<String> baseGoodsIconList) {
                        if (order.isHasCheckedStatus()) {
                            order.setHasCheckedStatus(false);
                            order.setBaseGoodsIconList(null);
                        } else {
                            order.setHasCheckedStatus(true);
                            order.setBaseGoodsIconList(baseGoodsIconList);
                        }
                        notifyAdapterChanged();
                    }

                    @Override
                    public void successCallback(String baseGoodsPrice) {
                    }

                    @Override
                    public void failCallback(String payload) {
                        notifyAdapterChanged();
                    }
                });
            } else {
                ToastHelper.showCenteredLong("正在请求新数据");
            }
        } else {
            if (order != null) {
                JalvaVelServiceProxy.getInstance().startJalvaVel(order);
            }
        }

    }

    /**
     * Counts only ElemeOrderInfo entries that are not sent, so other row types are skipped; e.g.
     * three orders with one sent post a badge of 2, and a null or empty list posts 0.
     */
    private void updateUnsentCount() {
        List data = getOrderList();
        int unSendCount = 0;
        if (data != null && data.size() > 0) {
            for (int idx = 0; idx < data.size(); idx++) {
                if (data.get(idx) instanceof ElemeOrderInfo && !((ElemeOrderInfo) data.get(idx)).isSend()) {
                    unSendCount++;
                }
            }
        }
        updateBadge(unSendCount);
    }

    /**
     * Posts the redraw to the activity's UI thread so any caller thread can use it, and does
     * nothing once the activity is no longer alive; any Throwable from the adapter is swallowed.
     */
    private void notifyAdapterChanged() {
        if (DeviceUtil2.isActivityAlive(activity)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        adapter.notifyDataSetChanged();
                    } catch (Throwable t) {
                    }
                }
            });
        }
    }

    /**
     * Turns pull-to-refresh back on before the proxy resets its JalvaVel status.
     */
    private void resetJalvaVelState() {
        setRefreshEnabledState(true);
        JalvaVelServiceProxy.getInstance().resetJalvaVelStatus();
    }

    private void setRefreshEnabledState(boolean enabled) {
        if (null != refreshLayout) {
            refreshLayout.setRefreshEnabled(enabled);
        }
    }

    /**
     * Stops both the load-more and the pull-to-refresh spinners; every state method except
     * showEmptyState calls this first, even when the state does not change.
     */
    private void finishLoading() {
        refreshLayout.setLoadingMore(false);
        refreshLayout.setRefreshing(false);
    }

    /**
     * Runs before each request as a placeholder but never replaces state 6 (content) or 7 (error),
     * so reloading a shown or failed list keeps its current view until the response arrives.
     */
    private void showEmptyState() {
        if (pageState != 6 && pageState != 7) {
            pageState = 5;
            statusView.clear();
            showEmpty(getEmptyHint());
            filterView.setVisibility(View.VISIBLE);
            finishLoading();
        }
    }

    /**
     * The early return in state 1 keeps repeated loads from posting badge 0 and redrawing the
     * empty view again; the spinners are still stopped.
     */
    private void showNotReadyState() {
        finishLoading();
        if (pageState == 1) {
            return;
        }

        updateBadge(0);
        pageState = 1;
        filterView.setVisibility(View.GONE);
        showEmpty(getEmptyHint());
    }

    /**
     * State 2 shows an action whose button, handled by emptyStateListener, starts merchant
     * authentication; the filter bar is hidden and the badge set to 0.
     */
    private void showNotAuthenticatedState() {
        finishLoading();
        if (pageState == 2) {
            return;
        }

        updateBadge(0);
        pageState = 2;
        filterView.setVisibility(View.GONE);
        statusView.clear();
        statusView.showAction("您还未认证商户，无法一键发单", DrawableIds.base_main_list_empty_icon_new, "商户认证", emptyStateListener);
    }

    /**
     * Unlike the other states this has no early return, so every successful response hides the
     * status view and shows the filter bar.
     */
    private void showContentState() {
        finishLoading();
        pageState = 6;
        if (null != statusView) {
            statusView.hide();
        }
        filterView.setVisibility(View.VISIBLE);
    }

    /**
     * State 3 hides the filter bar and shows an action that opens the JalvaVel settings, or the
     * login when the user is logged out.
     */
    private void showNotSetUpState() {
        finishLoading();
        if (pageState == 3) {
            return;
        }
        updateBadge(0);
        pageState = 3;
        filterView.setVisibility(View.GONE);
        statusView.clear();
        statusView.showAction("您还未设置一键发单", DrawableIds.base_main_list_empty_icon_new, "去设置", emptyStateListener);
    }

    /**
     * State 4 shows the same action as state 3 but leaves the filter bar's visibility and the
     * badge as they are.
     */
    private void showSetupPromptState() {
        finishLoading();
        if (pageState == 4) {
            return;
        }
        pageState = 4;
        statusView.clear();
        statusView.showAction("您还未设置一键发单", DrawableIds.base_main_list_empty_icon_new, "去设置", emptyStateListener);
    }

    /**
     * Checks run in a fixed order and the first one that fails picks the state: logged out (1),
     * merchant unverified (2), JalvaVel unset (3), then the second filter value needing setup (4);
     * e.g. an unverified merchant who also lacks setup sees only state 2.
     */
    private boolean checkPrecondition() {
        if (!UserSession.getInstance().isLoggedIn()) {
            showNotReadyState();
            return false;
        }
        if (UserSession.getInstance().isMerchantUnverified()) {
            showNotAuthenticatedState();
            return false;
        }

        if (UserSession.getInstance().isJalvaVelUnset()) {
            showNotSetUpState();
            return false;
        }

        // Only index 1 of the selection is tested against the two setup checks; index 0 is only
        // passed on to the order API.
        String[] selectedData = getFilterSelection();
        if (FilterOptions.isValueTwo(selectedData[1]) && UserSession.getInstance().needsSetupForOptionTwo()) {
            showSetupPromptState();
            return false;
        }
        if (FilterOptions.isValueOne(selectedData[1]) && UserSession.getInstance().needsSetupForOptionOne()) {
            showSetupPromptState();
            return false;
        }
        return true;
    }

    /**
     * Makes sure there are at least two entries, so callers can read [0] and [1]; a shorter
     * selection becomes two empty strings, and a longer one is returned as it is.
     */
    private String[] getFilterSelection() {
        String[] selectedData = filterView.getSelectedData();
        if (selectedData.length < 2) {
            return new String[]{"", ""};
        }
        return selectedData;
    }

    @Override
    public void onCancel() {
        finishLoading();
        // Only while not loading and with isProgressJalvaVel() true. Clears every order's
        // checked flag and price, then resets bulk invoicing, which re-enables pull-to-refresh.
        if (!loading && JalvaVelServiceProxy.getInstance().isProgressJalvaVel()) {
            List data = getOrderList();
            if (data != null && data.size() > 0) {
                for (int idx = 0; idx < data.size(); idx++) {
                    if (data.get(idx) instanceof ElemeOrderInfo) {
                        ElemeOrderInfo orderInfo = (ElemeOrderInfo) data.get(idx);
                        orderInfo.setHasCheckedStatus(false);
                        orderInfo.setCheckedOrderPrice("");
                    }
                }
                notifyAdapterChanged();
            }
            resetJalvaVelState();
        }
    }

    @Override
    public void onInitData(@Nullable Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);
        resetJalvaVelState();
    }

    @Override
    public void onTabShow() {
        // Each showing of the tab logs an exposure, reloads page 1 with the cache allowed and
        // posts code 1009 with whether the bottom bar is visible.
        UtTracker.trackPageEvent("pg_orderlist","newordertab_list_exposure");
        loadPage(1, true);
        EventPoster.getInstance().postCodeData(1009, bottomLayout.getVisibility() == View.VISIBLE);
    }

    @Override
    protected void loadPage(final int page, final boolean needCache) {
        // Guards run in order: a load in flight, no adapter, isJalvaVelBlocked, then
        // checkPrecondition; any of them returns without sending a request.
        if (loading) {
            return;
        }
        if (adapter == null) {
            return;
        }
        // 页面附加条件
        if(isJalvaVelBlocked()) {
            return;
        }
        // 预备条件
        if (checkPrecondition() == false) {
            return;
        }


        if(page == 1) {
            // Only a first-page load asks the proxy to refresh its default transport setting.
            JalvaVelServiceProxy.getInstance().updateDefaultTransportSet();
        }
        showEmptyState();

        pageIndex = page;
        // loading stays true until finishRequest, handleError or onSuccess clears it; until then
        // item taps and further loads are refused.
        loading = true;

        adapter.clearFooters();
        adapter.notifyDataSetChanged();


        HttpCallBack<ElemeOrderModel> callback = new HttpCallBack<ElemeOrderModel>() {

            @Override
            public void finishRequest() {
                super.finishRequest();
                loading = false;
            }

            @Override
            public void handleError(int errorCode, String error) {
                super.handleError(errorCode, error);
                MainListTracker.reportSuccessPercentOne();
                onLoadError(error);
                pageState = 7;
                showError(error);
                loading = false;
                finishLoading();
                setHasMore(false);
                if (page == 1) {
                    updateBadge(0);
                }
            }

            @Override
            public void onSuccess(ElemeOrderModel result) {
                MainListTracker.reportSuccessPercentZero();
                // A successful response always moves to state 6 first; page 1 then clears the
                // list, while later pages add to it.
                showContentState();

                if (page == 1) {
                    adapter.clearData();
                    adapter.notifyDataSetChanged();
                }

                if (result != null) {
                    if (result != null && result.getList() != null) {
                        adapter.addAll(result.getList());
                    }

                    // Tests the whole adapter list, not just this page: if it is empty, the empty
                    // hint is shown and paging stops.
                    if (adapter.getData().size() <= 0) {
                        showEmpty(getEmptyHint());
                        setHasMore(false);
                    } else {
                        // A non-empty page stores the cursor, moves pageIndex on and turns
                        // load-more on with a toast; an empty page after earlier data turns
                        // load-more off and adds the footer when one is made. E.g. page 1 with 50
                        // orders sets pageIndex to 2, and page 2 with none adds the footer.
                        if (result.getList() != null && result.getList().size() > 0) {
                            nextPageOrderId = result.getNextPageOrderId();
                            pageIndex += 1;
                            refreshLayout.setLoadMoreEnabled(true);
                            ToastHelper.showCenteredLong("再拉一次，获取更多订单");
                        }else {
                            refreshLayout.setLoadMoreEnabled(false);
                            View footerView = createFooterView();
                            if(footerView != null) {
                                adapter.addFooterView(footerView);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        finishLoad();
                    }
                    updateUnsentCount();
                } else {
                    updateBadge(0);
                    showEmpty(getEmptyHint());

                }
                loading = false;
            }
        };

        String[] selectedData = getFilterSelection();
        // pageIndex was set to page above, so page 1 always starts from cursor "0", and later
        // pages send the id kept by the last success; the page size is fixed at 50.
        if(pageIndex == 1) {
            nextPageOrderId = "0";
        }
        OrderApi.getAllInOneOrderList(page, 50, nextPageOrderId, selectedData[0], selectedData[1], callback, needCache);
    }

    /**
     * for register item types
     *
     * @param adapter    adapter
     */
    @Override
    protected void registerItemTypes(MultiTypeAdapter adapter) {
        // Binds ElemeOrderHolder to ElemeOrderInfo rows; an item action passes the network,
        // tap-interval and in-flight-load checks in that order before handleOrderClick runs.
        ElemeOrderHolder holder = new ElemeOrderHolder(getContext());
        adapter.register(ElemeOrderInfo.class, holder);
        holder.setListener(new ElemeOrderHolder.OrderActionListener() {
            @Override
            public void onItemAction(ElemeOrderInfo order, int position) {
                //网络异常
                if (!NetworkUtil.isNetworkConnected()) {
                    ToastHelper.showShort(ResourceUtils.getString(StringIds.base_net_work_error));
                    return;
                }
                //1、防抖处理
                if(!isIntervalElapsed(clickIntervalMillis)) {
                    return;
                }
                //2、全局防重复
                if(loading) {
                    ToastHelper.showCenteredLong("正在请求新数据");
                    return;
                }
                handleOrderClick(order, position);
            }

            @Override
            public void onRefresh() {
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void startRemark(String orderCode) {
    }

    //一键发单进行中时不响应筛选
    @Override
    public void onJalvaVelStatusChange(boolean invoiceStatus) {
        // The filter is set to the inverse of invoiceStatus on every call, so it is turned back on
        // when the status is false.
        filterView.setFilterEnabled(!invoiceStatus);
        EventPoster.getInstance().postCode(1006);//通知列表禁用状态～
    }


    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
        // Publishes filter picks as code 1005 and registers this fragment with the proxy as the
        // owner of the bottom bar and as three of its listeners; onDestroyView undoes the
        // listeners and the EventPoster registration, so the two must stay paired.
        final View root = super.onCreateView(inflater, container, savedInstanceState);
        //扩大ListView的显示区域 避免最后的部分条目被切掉
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(0, 0, 0, DisplayUtil.dpToPx(60.0F));

        //过滤排序
        filterView = root.findViewById(ViewIds.or_main_order_filter);
        filterView.setOnItemClickListener(new SelectItemListener() {
            @Override
            public void onItemSelected(int index, @Nullable SelectItemModel selectItem) {
                EventPoster.getInstance().postCodeData(1005, new FilterSelectEvent(index, selectItem));
            }
        });

        //JalvaVel
        JalvaVelServiceProxy.getInstance().setActivity((BaseActivity2) activity);
        bottomLayout = root.findViewById(ViewIds.bi_price_layout);
        bottomLayout.setOnHomeBottomLayoutListener(this);
        bottomLayout.setHomeBottomLayoutVisibilityObserver(this);
        JalvaVelServiceProxy.getInstance().setJalvaVelHomeBottomLayout(bottomLayout);
        JalvaVelServiceProxy.getInstance().setOnJalvaVelStatusChangeListener(this);
        JalvaVelServiceProxy.getInstance().setOnTransportSetUpdateListener(this);
        JalvaVelServiceProxy.getInstance().setOnOrderListUpdateListener(this);
        // 注册事件
        EventPoster.getInstance().register(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        // Clears this fragment's listeners on the shared proxy and unregisters from EventPoster
        // before the view is destroyed, so no callbacks reach a fragment without a view.
        JalvaVelServiceProxy.getInstance().setOnTransportSetUpdateListener(null);
        JalvaVelServiceProxy.getInstance().setOnJalvaVelStatusChangeListener(null);
        JalvaVelServiceProxy.getInstance().setOnOrderListUpdateListener(null);
        EventPoster.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onEvent(EventMessage event) {
        // Codes 50, 531, 562 and 667 all reset the JalvaVel state and reload page 1; code 1007
        // carries a FilterSelectEvent that is applied to the filter bar before the reload. Other
        // codes are ignored.
        switch (event.getCode()) {
            case 50:
            case 531:
            case 562:
            case 667:
                //同步列表
                resetJalvaVelState();
                loadPage(1, true);
                break;
            case 1007:
                //过滤条件变更
                FilterSelectEvent data = (FilterSelectEvent) event.getData();
                filterView.updateFromEvent(data);
                loadPage(1, true);
                break;
        }
    }

    /**
     * 下单动作结束列表
     */
    @Override
    public void onOrderListUpdate(boolean status) {
        // Pull-to-refresh is off while status is true and back on when it is false; the spinners
        // are always stopped.
        finishLoading();
        setRefreshEnabledState(!status);
    }

    @Override
    public void onTransportSetUpdate(boolean isModified, String text) {
        // Returns once the fragment is not added; otherwise the text is shown in the filter bar
        // and posted again as code 1008 with the isModified flag.
        if (!isAdded()) {
            return;
        }
        filterView.updateTransportText(isModified, text);
        EventPoster.getInstance().postCodeMessageData(1008, text, isModified);
    }

    @Override
    public void onPause2() {
        super.onPause2();
        // Code 1006 is posted on each pause as well as on each JalvaVel status change.
        EventPoster.getInstance().postCode(1006);//通知列表禁用状态～
    }

    @Override
    public void onLoadError(String error) {
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.or_main_tab_fragment_new;
    }

    @Override
    public DataCleaner createBinder() {
        return null;
    }

    @Override
    public String getApiPath() {
        return "new";
    }

    @Override
    public String getTabType() {
        return "新订单";
    }

    /**
     * Gives the adapter's own data list, or null before the adapter exists; callers check for null
     * and for an empty list.
     */
    public List getOrderList() {
        if(adapter != null) {
            List allList = adapter.getData();
            return allList;
        }
        return null;
    }

    /**
     * The badge count is posted as event code 1010 and is not set here.
     */
    private void updateBadge (int badge){
        EventPoster.getInstance().postCodeData(1010, badge);
    }

    private boolean isJalvaVelBlocked() {
        // True, so loadPage does nothing, when isJalvaVelStatus() is true or
        // isProgressJalvaVel() is false.
        return JalvaVelServiceProxy.getInstance().isJalvaVelStatus()
                || !JalvaVelServiceProxy.getInstance().isProgressJalvaVel();
    }

    /**
     * Only acts in states 2, 3 and 4; in any other state a tap on the action does nothing.
     */
    ReportExtra emptyStateListener = new ReportExtra() {
        @Override
        public void onAction() {
            if (pageState == 2) {
                UserSession.getInstance().startMerchantAuth(activity);
            } else if (pageState == 3 || pageState == 4) {
                if (UserSession.getInstance().isLoggedIn()) {
                    UserSession.getRouter().openJalvaVelSetting();
                } else {
                    UserSession.getInstance().toLogin("");
                }
            }
        }
    };

    @Override
    public String getEmptyHint() {
        return "暂无新订单";
    }


    @Override
    public void onVisibilityChanged(int visibility) {
        EventPoster.getInstance().postCodeData(1009, visibility == View.VISIBLE);
    }
}

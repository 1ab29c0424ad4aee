/*
 * Shows the shop's incoming platform orders as a pull-to-refresh list, and turns a tapped unsent
 * order into a prefilled new delivery order. Loading is lazy: onViewCreated and setUserVisibleHint
 * each set a flag, and refreshList runs only once both are true. refreshList and reloadOrders put
 * the pager into refresh mode and call requestOrderList. That method checks network, binding and
 * shop id, then fetches a page whose callbacks merge into orderModel and finish in
 * onOrderListLoaded. The refreshing flag, shared by these steps and the pull listener, stops a
 * pull-down from starting a second reload while one is running.
 */
package me.ele.shopcenter.oneclick.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.waimai.rider.base.utils.LogUtil;
import com.baidu.waimai.rider.base.utils.Message;
import com.baidu.waimai.rider.base.widge.ComLoadingListViewPull;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import me.ele.shopcenter.BaseFragment;
import me.ele.shopcenter.R;
import me.ele.shopcenter.TrochilidaeDeliveryApplication;
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.activity.AddOrderActivity;
import me.ele.shopcenter.activity.BaseActivity;
import me.ele.shopcenter.config.AppConfig;
import me.ele.shopcenter.model.ElemeOrderModel;
import me.ele.shopcenter.model.ShopListInMapModel;
import com.baidu.waimai.rider.base.model.LoginConfigModel;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.oneclick.adapter.OneClickAdapter;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.util.PageHelper;
import me.ele.shopcenter.util.PermissionUtil;
import me.ele.shopcenter.util.ToastUtil;

public class EBaiBusinessClickFragment extends BaseFragment {

    /**
     * Set on every recipient model built from a tapped order, as its send-order source.
     */
    public static final String SEND_ORDER_SOURCE = "baiduwaimai_source";
    private final String platformName="baidu";

    private LinearLayout noOrderLayout;
    private ElemeOrderModel orderModel;
    private OneClickAdapter orderAdapter;
    private ComLoadingListViewPull orderListView;
    private PageHelper<ElemeOrderModel.ElemeOrderInfo> pager;
    private TextView bindSettingView;
    private LinearLayout noSettingLayout;
    /**
     * Package-private so the filter click listener can hide it directly.
     */
    TextView newOrderTipView;
    private TextView filterControlView;
    /**
     * Y coordinate of the last ACTION_DOWN on the list, recorded by the touch listener.
     */
    private float touchStartY;
    private TextView retrySettingView;

    /**
     * Set once the views exist; together with visibleToUser it gates loading, so a load runs only
     * when the views are bound and the page is shown.
     */
    private boolean viewCreated;
    private boolean visibleToUser;
    /**
     * True from refreshList until the request finishes or bails out; the pull-down listener checks
     * it so it doesn't send a second reload.
     */
    private boolean refreshing;

    public static EBaiBusinessClickFragment newInstance() {
        return new EBaiBusinessClickFragment();
    }

    @Nullable
    final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eleme_oneclick_layout, null);
        bindViews(view);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The visibility hint may arrive before or after the view exists, so both callbacks try to
        // load, and whichever comes second actually does.
        viewCreated = true;

        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each switch back to visible after the view exists triggers a full refresh. For example,
        // leaving this page and returning reloads the orders.
        if (isVisibleToUser) {
            visibleToUser = true;

            loadIfVisible();
        } else {
            visibleToUser = false;
        }
    }

    private void loadIfVisible() {
        if (viewCreated && visibleToUser) {
            loadData();
        }
    }

    private void loadData() {
        refreshList();
    }


    private void bindViews(View view) {
        orderListView = (ComLoadingListViewPull) view.findViewById(R.id.eleme_one_click_pull_listview);
        bindSettingView = (TextView) view.findViewById(R.id.fragment_one_click_bind_setting_textview);
        retrySettingView = (TextView) view.findViewById(R.id.fragment_one_click_retry_setting_textview);
        noOrderLayout = (LinearLayout) view.findViewById(R.id.fragment_one_click_no_order_layout);
        noSettingLayout = (LinearLayout) view.findViewById(R.id.eleme_one_click_no_setting_layout);
        newOrderTipView = (TextView) view.findViewById(R.id.one_click_filter_number_tip_view);
        filterControlView = (TextView) view.findViewById(R.id.one_click_filter_controll_view);

        orderAdapter = new OneClickAdapter(activity);

        // Pager starts at page 1 with 20 items per page; requestOrderList reads its page and size
        // for every request.
        pager = new PageHelper<ElemeOrderModel.ElemeOrderInfo>()
                .setType(2)
                .setPage(1)
                .setPageSize(20);

        bindSettingView.setOnClickListener(new EBaiBusinessClickFragment$1(this));

        // Shows the saved filter flag before the user can toggle it.
        filterControlView.setSelected(AppConfig.filterEnabled);
        filterControlView.setOnClickListener(new EBaiBusinessClickFragment$2(this));

        retrySettingView.setOnClickListener(new EBaiBusinessClickFragment$3(this));

        orderListView.setEmptyText("无订单数据\n可下拉刷新");
        orderListView.setErrorText("无订单数据\n可下拉刷新");
        orderListView.getEmptyPublicView().setBackgroundColor(getResources().getColor(R.color.black_f5));
        orderListView.getErrorPublicView().setBackgroundColor(getResources().getColor(R.color.black_f5));
        // Starts with pull-down only; onOrderListLoaded enables pull-up when the pager is not on
        // its last page.
        orderListView.getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        orderListView.getListView().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When refreshing is true, a reload started by refreshList is already running, so
                // the pull only shows the indicator.
                if (!refreshing) {
                    reloadOrders();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing the refresh flag marks this as a load-more request, which also keeps
                // the orders already loaded if the request fails (see onResultFailure).
                pager.setRefresh(false);
                if (getActivity() != null) {
                    requestOrderList();
                }
            }
        });

        orderListView.getListView().getRefreshableView().setHeaderDividersEnabled(false);
        orderListView.getListView().getRefreshableView().setDividerHeight(40);
        orderListView.setOnRetryClickListener(new EBaiBusinessClickFragment$5(this));


        orderListView.getListView().getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float deltaY = event.getY() - touchStartY;
                        if (deltaY < -100) {
                        }
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
        orderListView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Offline taps only show a network error toast; online, the tap goes on unless
                // PermissionUtil intercepts it.
                if (NetworkUtil2.isNetworkAvailable()) {
                    if (!PermissionUtil.getInstance().intercept(activity)) {
                        ElemeOrderModel.ElemeOrderInfo orderInfo = (ElemeOrderModel.ElemeOrderInfo) parent.getItemAtPosition(position);
                        // Only orders whose is_send is "0" open the new-order screen; taps on any
                        // other order do nothing.
                        if ("0".equals(orderInfo.getIs_send())) {

                            // Sender side is filled from the account's default address in the
                            // login config; if the permission check intercepts here, the sender
                            // model is passed on empty.
                            ShopListInMapModel shopListInMapModel = new ShopListInMapModel();
                            if (!PermissionUtil.getInstance().intercept(activity)) {
                                LoginConfigModel.DefaultAddressInfo defaultAddressInfo = AccountManager.getInstance().getLoginConfig().getDefault_address();
                                shopListInMapModel.setName(defaultAddressInfo.getName());
                                shopListInMapModel.setPhone(defaultAddressInfo.getPhone());
                                shopListInMapModel.setAddress(defaultAddressInfo.getAddress());
                                shopListInMapModel.setDetail_address(defaultAddressInfo.getDetail_address());
                                shopListInMapModel.setShop_latitude(defaultAddressInfo.getLatitude());
                                shopListInMapModel.setShop_longitude(defaultAddressInfo.getLongitude());
                                shopListInMapModel.setCity_id(defaultAddressInfo.getCity_id());
                                shopListInMapModel.setCity_name(defaultAddressInfo.getCity_name());
                            }

                            // Recipient side copies the customer's name, phones, address,
                            // coordinates and city from the order. It also marks the order as a
                            // quick call with the order's number and time, and carries the goods
                            // details so the new order is prefilled.
                            ShopListInMapModel recipientInfoModel = new ShopListInMapModel();
                            if (orderInfo != null) {
                                recipientInfoModel.setName(orderInfo.getUser_name());
                                recipientInfoModel.setPhone(orderInfo.getUser_phone());
                                recipientInfoModel.setReal_phone(orderInfo.getReal_phone());
                                recipientInfoModel.setAddress(orderInfo.getUser_address());
                                recipientInfoModel.setDetail_address(orderInfo.getBaidu_address());
                                recipientInfoModel.setShop_latitude(orderInfo.getUser_lat());
                                recipientInfoModel.setShop_longitude(orderInfo.getUser_lng());
                                recipientInfoModel.setCity_id(orderInfo.getCity_id());
                                recipientInfoModel.setCity_name(orderInfo.getCity_name());
                                recipientInfoModel.setIs_quick_call(1);
                                recipientInfoModel.setQuick_call_order_no(orderInfo.getOut_order_id());
                                recipientInfoModel.setQuick_call_created_at(orderInfo.getOrder_time());
                                recipientInfoModel.setOriginal_index(orderInfo.getOriginal_index());

                                // Numeric source, category and weight are turned into their string
                                // forms before they are stored.
                                recipientInfoModel.setGood_source(orderInfo.getSource() + "");
                                recipientInfoModel.setGood_catagory(orderInfo.getCategory_id() + "");
                                recipientInfoModel.setGood_price(orderInfo.getPrice());
                                recipientInfoModel.setGood_weight(orderInfo.getGoods_weight() + "");
                                recipientInfoModel.setRemark_source_name(orderInfo.getRemark_source_name());
                                recipientInfoModel.setGoods_source_name(orderInfo.getRemark_source_name());
                                recipientInfoModel.setGood_catagory_item(orderInfo.getCategory_item());
                                recipientInfoModel.setSend_order_source(SEND_ORDER_SOURCE);
                                recipientInfoModel.setExpect_time(orderInfo.getExpect_time());
                                recipientInfoModel.setDetail_json(orderInfo.getDetail_json());

                                recipientInfoModel.setGoods_source_icon_url(orderInfo.getSource_icon_url());
                            }

                            // The sender and recipient models go to AddOrderActivity with its flag
                            // set to true.
                            AddOrderActivity.launch(activity, shopListInMapModel, recipientInfoModel, true);
                        }
                    }
                } else {
                    ToastUtil.show((Object) TrochilidaeDeliveryApplication.appContext.getString(R.string.net_work_error));
                }
            }
        });

        // Once the adapter is attached, the unbound screen is shown straight away if binding is
        // off.
        orderListView.setAdapter(orderAdapter);

        //初始化的时候先判断是否设置过第三方信息
        showNoSettingState();
    }


    /**
     * Handles bus messages by type: 2 re-checks the unbound screen and 531 starts a full refresh;
     * null messages and other types are ignored.
     */
    @Override
    public void onEvent(Message message) {
        if (message != null) {
            switch (message.getType()) {
                case 2:
                    showNoSettingState();
                    break;

                case 531:
                    refreshList();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Full-reload entry point used by visibility changes, click listeners and events. refreshing
     * is set before setRefreshing, so a pull-down callback fired by the indicator sees it and
     * doesn't send a second request. The filter view is resynced because the filter listener may
     * have changed AppConfig.filterEnabled.
     */
    public void refreshList() {

        refreshing = true;

        if (null!=filterControlView){
            filterControlView.setSelected(AppConfig.filterEnabled);
        }

        if (orderListView != null) {
            orderListView.getListView().setRefreshing();
        }
        reloadOrders();
    }


    /**
     * Puts the pager into refresh mode and requests orders. The null check rebuilds the adapter
     * and a pager with the same page 1, size 20 settings, for calls that arrive before bindViews
     * has run.
     */
    public void reloadOrders() {
        if (pager == null) {
            orderAdapter = new OneClickAdapter(activity);
            pager = new PageHelper<ElemeOrderModel.ElemeOrderInfo>()
                    .setType(2)
                    .setPage(1)
                    .setPageSize(20);
        }
        pager.setRefresh(true);
        requestOrderList();
    }


    /**
     * True when the account's shop id is null or empty.
     */
    boolean isShopInfoEmpty() {
        String shopId = AccountManager.getInstance().getShopId();
        if (TextUtils.isEmpty(shopId)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Guards run in order: no network, no binding, no shop id; each one bails out and clears
     * refreshing. Only after all three pass is the loading dialog shown and the request sent; its
     * onFinish hands over to onOrderListLoaded, which dismisses the dialog.
     */
    public void requestOrderList() {
        // Offline: shows the layout for the current shop-id state, ends the pull indicator after a
        // delay, and shows an error toast.
        if (!NetworkUtil2.isNetworkAvailable()) {
            updateViewState();
            completeRefreshDelayed();
            ToastUtil.show((Object) TrochilidaeDeliveryApplication.appContext.getString(R.string.net_work_error));
            refreshing = false;
            return;
        }

        // Unbound: switches to the setting screen instead of sending a request.
        if (!AppConfig.oneKeyBound) {
            showNoSettingState();
            refreshing = false;
            return;
        }

        if (isShopInfoEmpty()) {
            updateViewState();
            refreshing = false;
            return;
        }

        if (activity != null) {
            activity.showLoadingDialog();
        }

        if(getActivity() != null){
            ((BaseActivity) getActivity()).getNetInterface().requestGetOrderList(pager.getPage(),pager.getPageSize(),new ResponseCallback<ElemeOrderModel>(activity) {
                @Override
                public void onResultSuccess(ElemeOrderModel data) {
                    LogUtil.i(" requestGetOrderList onResultSuccess data : " + data);

                    if (data != null) {
                        // The new page is combined with any orders already held, through the
                        // pager.
                        orderModel = (ElemeOrderModel) pager.merge(orderModel, data);
                    }
                }

                @Override
                public void onResultFailure(int statusCode, String message) {
                    LogUtil.i(" requestGetOrderList onResultFailure message : " + message);
                    // A failed refresh drops the old list, so the fallback layout is shown; a
                    // failed load-more keeps the pages already loaded.
                    if (pager.isRefresh()) {
                        orderModel = null;
                    }
                }

                @Override
                public void onFinish() {
                    onOrderListLoaded();
                }
            });
        }
    }

    /**
     * Fallback layout for when no orders are shown. With a shop id, the list and filter stay
     * visible and both empty layouts are hidden; without one, the setting layout replaces the list
     * and filter. The new-order tip is hidden in both cases.
     */
    private void updateViewState() {
        if (newOrderTipView != null) {
            newOrderTipView.setVisibility(View.GONE);
        }

        if (!isShopInfoEmpty()) {
            if (noOrderLayout != null) {
                noOrderLayout.setVisibility(View.GONE);
            }

            if (orderListView != null) {
                orderListView.setVisibility(View.VISIBLE);
            }

            if (filterControlView != null) {
                filterControlView.setVisibility(View.VISIBLE);
            }

            if (noSettingLayout != null) {
                noSettingLayout.setVisibility(View.GONE);
            }
        } else {
            if (noOrderLayout != null) {
                noOrderLayout.setVisibility(View.GONE);
            }

            if (orderListView != null) {
                orderListView.setVisibility(View.GONE);
            }

            if (filterControlView != null) {
                filterControlView.setVisibility(View.GONE);
            }

            if (noSettingLayout != null) {
                noSettingLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs from the request's onFinish: dismisses the loading dialog, clears refreshing, then
     * either shows orderModel or falls back to updateViewState.
     */
    private void onOrderListLoaded() {

        if (activity != null) {
            activity.dismissLoadingDialog();
        }

        refreshing = false;

        if (orderModel != null) {   // 数据
            if (orderListView != null) {
                orderListView.setVisibility(View.VISIBLE);

            }
            orderAdapter.setGroup(orderModel.getList());

            // The tip appears only for a count that is neither null nor "0"; for example, a count
            // of "5" shows the refreshed-orders message with 5 highlighted.
            if (orderModel != null && orderModel.getNew_order_num() != null && !"0".equals(orderModel.getNew_order_num())) {
                newOrderTipView.setVisibility(View.VISIBLE);
                String html = "已经刷新出<font color='#FF8300'>" + orderModel.getNew_order_num() + "</font>个订单";
                newOrderTipView.setText(Html.fromHtml(html));
            } else {
                newOrderTipView.setVisibility(View.GONE);
            }

            if (filterControlView != null) {
                filterControlView.setVisibility(View.VISIBLE);
            }

            if (noSettingLayout != null) {
                noSettingLayout.setVisibility(View.GONE);
            }

            if (noOrderLayout != null) {
                noOrderLayout.setVisibility(View.GONE);
            }


        } else {    // 视图状态
            updateViewState();
        }

        // Stops the pull indicator whether or not data arrived.
        orderListView.onRefreshComplete();

        // Mode follows the pager: on the last page only pull-down is allowed; otherwise pull-up is
        // enabled too, for loading more.
        if (pager.isLastPage()) {
            // 下拉刷新
            orderListView.getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            // 支持上拉加载更多
            orderListView.getListView().setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * Acts only when one-key binding is off: it empties the held order list in place and swaps the
     * list, tip and filter for the setting layout. When binding is on, it leaves the current
     * layout untouched.
     */
    private void showNoSettingState() {

        if (!AppConfig.oneKeyBound) {
            if (orderModel != null && orderModel.getList() != null) {
                orderModel.getList().clear();
            }

            if (noOrderLayout != null) {
                noOrderLayout.setVisibility(View.GONE);
            }

            if (orderListView != null) {
                orderListView.setVisibility(View.GONE);
            }

            if (noSettingLayout != null) {
                noSettingLayout.setVisibility(View.VISIBLE);
            }

            if (newOrderTipView != null) {
                newOrderTipView.setVisibility(View.GONE);
            }

            if (filterControlView != null) {
                filterControlView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Stops the pull indicator 2000 ms later through the inherited handler; used on the offline
     * path, where no request callback runs to end it.
     */
    private void completeRefreshDelayed() {
        if (orderListView != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    orderListView.onRefreshComplete();
                }
            }, 2000);
        }
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Resets the inherited lastActionTime to 0 each time the fragment is shown again.
        if (!isHidden()) {
            lastActionTime = 0;
        }
    }
}

/*
 * Shows a paged, pull-to-refresh list of one-click orders fetched from the server, and turns a
 * tapped unsent order into a new delivery order form. Loading starts only once the view exists and
 * the fragment is visible. forceRefresh and the pull gestures go through requestFirstPage or
 * requestOrders, whose callback merges the result into orderModel through PageHelper.
 * onOrdersLoaded then fills the adapter and picks which of the list, filter, tip and no-setting
 * views show. When the user is logged out or has no bound account, the list is hidden and a bind
 * or login prompt is shown.
 */
package me.ele.shopcenter.oneclick.ui;

import android.content.Intent;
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

import com.baidu.waimai.rider.base.cache.CacheManager;
import com.baidu.waimai.rider.base.model.LoginConfigModel;
import com.baidu.waimai.rider.base.utils.LogUtil;
import com.baidu.waimai.rider.base.utils.Message;
import com.baidu.waimai.rider.base.utils.helper.PageHelper;
import com.baidu.waimai.rider.base.widge.ComLoadingListViewPull;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import me.ele.shopcenter.BaseFragment;
import me.ele.shopcenter.R;
import me.ele.shopcenter.TrochilidaeDeliveryApplication;
import me.ele.shopcenter.activity.AddOrderActivity;
import me.ele.shopcenter.activity.BaseActivity;
import me.ele.shopcenter.activity.OneClickBindActivity;
import me.ele.shopcenter.activity.PTLoginActivity;
import me.ele.shopcenter.config.AppConfig;
import me.ele.shopcenter.model.ElemeOrderModel;
import me.ele.shopcenter.model.ShopListInMapModel;
import me.ele.shopcenter.network.ApiCallback;
import me.ele.shopcenter.oneclick.adapter.OneClickOrderAdapter;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.util.OrderAddChecker;
import me.ele.shopcenter.util.ToastUtil;

/*
 * 百度平台一键发单的订单列表
 */
public class BaiduOneClickFragment extends BaseFragment {

    /**
     * Orders kept across pages, as returned by pageHelper.refreshData. When it is null,
     * onOrdersLoaded shows the bind state instead of the list.
     */
    private ElemeOrderModel orderModel;

    private ComLoadingListViewPull listView;
    private OneClickOrderAdapter adapter;
    /**
     * Holds the page to request, the refresh-or-append flag and whether all pages are loaded. It
     * is built in initViews, or in requestFirstPage if that runs first.
     */
    private PageHelper<ElemeOrderModel.ElemeOrderInfo> pageHelper;
    /**
     * Y position of the last ACTION_DOWN on the list, compared with later move events.
     */
    private float touchDownY;
    /**
     * Sent as the platform argument of requestGetOrderList.
     */
    private final String platform = "baidu";
    private TextView bindSettingView;
    private TextView retryView;
    /**
     * Set as the send-order source on every delivery info passed to AddOrderActivity.
     */
    public static final String SEND_ORDER_SOURCE = "baiduwaimai_source";

    /**
     * viewCreated and userVisible must both be true before loadIfReady fetches orders.
     */
    private boolean viewCreated;
    private boolean userVisible;
    private LinearLayout noOrderLayout;
    private LinearLayout noSettingLayout;
    TextView newOrderTipView;
    private TextView filterControlView;
    /**
     * True from forceRefresh until a request ends or is skipped. While it is set, a pull-down
     * callback does not start a second request.
     */
    private boolean refreshing;

    public BaiduOneClickFragment() {
    }


    public static BaiduOneClickFragment newInstance() {
        return new BaiduOneClickFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eleme_oneclick_layout, null);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers the case where the visible hint arrived before the view existed: that earlier
        // call did nothing, so the load happens here.
        viewCreated = true;
        loadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onCreateView, so loading is left to loadIfReady, which also
        // checks viewCreated.
        if (isVisibleToUser) {
            userVisible = true;
            loadIfReady();
        } else {
            userVisible = false;
        }
    }

    /**
     * Reloads from the first page each time both conditions hold, so every time the fragment
     * becomes visible again it fetches fresh orders.
     */
    private void loadIfReady() {
        if (viewCreated && userVisible) {
            loadOrdersIfReady();
        }

    }

    private void loadOrdersIfReady() {
        forceRefresh();
    }

    private void initViews(View view) {
        listView = (ComLoadingListViewPull) view.findViewById(R.id.eleme_one_click_pull_listview);
        bindSettingView = (TextView) view.findViewById(R.id.fragment_one_click_bind_setting_textview);
        retryView = (TextView) view.findViewById(R.id.fragment_one_click_retry_setting_textview);
        noOrderLayout = (LinearLayout) view.findViewById(R.id.fragment_one_click_no_order_layout);
        noSettingLayout = (LinearLayout) view.findViewById(R.id.eleme_one_click_no_setting_layout);
        newOrderTipView = (TextView) view.findViewById(R.id.one_click_filter_number_tip_view);
        filterControlView = (TextView) view.findViewById(R.id.one_click_filter_controll_view);
        adapter = new OneClickOrderAdapter(context);
        // Paging begins at page 1 with 20 orders per page.
        pageHelper = new PageHelper<>().mode(2).start(1).size(20);
        bindSettingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // A logged-in user opens the bind screen, with the platform value passed both as
                // an extra and in the static field. A logged-out user is sent to login instead.
                if (AppConfig.isLogin) {
                    intent.setClass(context, OneClickBindActivity.class);
                    intent.putExtra(OneClickBindActivity.platform, "baidu_waimai");
                    OneClickBindActivity.platform = "baidu_waimai";
                } else {
                    intent.setClass(getActivity(), PTLoginActivity.class);
                }
                getActivity().startActivity(intent);
            }
        });

        // Restores the filter toggle from the global AppConfig flag, which forceRefresh also
        // re-applies.
        filterControlView.setSelected(AppConfig.filterSelected);
        filterControlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the global flag, hides the new-order tip, persists the choice and reloads
                // from page one.
                if (AppConfig.filterSelected) {
                    AppConfig.filterSelected = false;
                } else {
                    AppConfig.filterSelected = true;
                }
                newOrderTipView.setVisibility(View.GONE);
                AppConfig.saveFilterSelected(AppConfig.filterSelected);
                forceRefresh();
            }
        });

        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forceRefresh();
            }
        });

        // The empty and error states share the same text, which invites a pull-down.
        listView.setEmptyText("无订单数据\n可下拉刷新");
        listView.setErrorText("无订单数据\n可下拉刷新");
        listView.getEmptyPublicView().setBackgroundColor(getResources().getColor(R.color.black_f5));
        listView.getErrorPublicView().setBackgroundColor(getResources().getColor(R.color.black_f5));
        // Starts as pull-down only. onOrdersLoaded switches to both directions while more pages
        // remain.
        listView.getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.getListView().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Skipped while forceRefresh is running, because forceRefresh has already issued
                // the first-page request.
                if (!refreshing) {
                    requestFirstPage();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Append mode: refreshData keeps the earlier pages, and a failure here does not
                // clear orderModel.
                pageHelper.setRefresh(false);
                if (getActivity() != null) {
                    requestOrders();
                }
            }
        });

        listView.getListView().getRefreshableView().setHeaderDividersEnabled(false);
        listView.getListView().getRefreshableView().setDividerHeight(40);
        listView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forceRefresh();
            }
        });

        // Returns false so the list still receives the events for scrolling and item clicks.
        listView.getListView().getRefreshableView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveY = event.getY();
                        if (moveY - touchDownY < -100) {
                        }
                        break;
                }
                return false;
            }
        });

        listView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Checks the network first, so no order form opens while offline.
                if (!NetworkUtil2.isConnected()) {
                    ToastUtil.show((Object) TrochilidaeDeliveryApplication.instance.getString(R.string.net_work_error));
                    return;
                }
                // When OrderAddChecker intercepts the tap, no form is opened.
                if (OrderAddChecker.getInstance().intercept(context)) {
                    return;
                }

                ElemeOrderModel.ElemeOrderInfo orderInfo =
                        (ElemeOrderModel.ElemeOrderInfo) parent.getItemAtPosition(position);
                // Only orders whose is_send is "0" open the form. Taps on any other order do
                // nothing.
                if ("0".equals(orderInfo.getIs_send())) {
                    ShopListInMapModel shopInfo = new ShopListInMapModel();
                    if (!OrderAddChecker.getInstance().intercept(context)) {
                        // The pickup side is taken from the default address of the cached user.
                        LoginConfigModel.DefaultAddressInfo defaultAddressInfo =
                                CacheManager.getInstance().getUserInfo().getDefault_address();
                        shopInfo.setName(defaultAddressInfo.getName());
                        shopInfo.setPhone(defaultAddressInfo.getPhone());
                        shopInfo.setAddress(defaultAddressInfo.getAddress());
                        shopInfo.setDetail_address(defaultAddressInfo.getDetail_address());
                        shopInfo.setShop_latitude(defaultAddressInfo.getLatitude());
                        shopInfo.setShop_longitude(defaultAddressInfo.getLongitude());
                        shopInfo.setCity_id(defaultAddressInfo.getCity_id());
                        shopInfo.setCity_name(defaultAddressInfo.getCity_name());
                    }

                    // The delivery side is copied from the order and marked as a quick call.
                    // Numeric-looking fields are turned into strings by concatenating with "", so
                    // a source of 3 becomes "3".
                    ShopListInMapModel deliveryInfo = new ShopListInMapModel();
                    if (orderInfo != null) {
                        deliveryInfo.setName(orderInfo.getUser_name());
                        deliveryInfo.setPhone(orderInfo.getUser_phone());
                        deliveryInfo.setReal_phone(orderInfo.getReal_phone());
                        deliveryInfo.setAddress(orderInfo.getUser_address());
                        deliveryInfo.setDetail_address(orderInfo.getBaidu_address());
                        deliveryInfo.setShop_latitude(orderInfo.getUser_lat());
                        deliveryInfo.setShop_longitude(orderInfo.getUser_lng());
                        deliveryInfo.setCity_id(orderInfo.getCity_id());
                        deliveryInfo.setCity_name(orderInfo.getCity_name());
                        deliveryInfo.setIs_quick_call(1);
                        deliveryInfo.setQuick_call_order_no(orderInfo.getOut_order_id());
                        deliveryInfo.setQuick_call_created_at(orderInfo.getOrder_time());
                        deliveryInfo.setOriginal_index(orderInfo.getOriginal_index());
                        deliveryInfo.setGood_source("" + orderInfo.getSource());
                        deliveryInfo.setGood_catagory("" + orderInfo.getCategory_id());
                        deliveryInfo.setGood_price(orderInfo.getPrice());
                        deliveryInfo.setGood_weight("" + orderInfo.getGoods_weight());
                        deliveryInfo.setRemark_source_name(orderInfo.getRemark_source_name());
                        deliveryInfo.setGood_catagory_item(orderInfo.getCategory_item());
                        deliveryInfo.setSend_order_source(SEND_ORDER_SOURCE);
                        deliveryInfo.setExpect_time(orderInfo.getExpect_time());
                    }
                    // Opens the order form with pickup and delivery prefilled.
                    AddOrderActivity.start(context, shopInfo, deliveryInfo);
                }
            }
        });

        listView.setAdapter(adapter);
        // If the user is logged out, this hides the list just set up and shows the no-setting
        // layout.
        showLoginRequired();
    }

    @Override
    public void onEvent(Message msgEvent) {

        // Null events are ignored. Type 531 reloads from page one and type 2 re-checks the login
        // state; other types do nothing.
        if (null == msgEvent) {
            return;
        }

        switch (msgEvent.getType()) {
            case 531:
                forceRefresh();
                break;

            case 2:
                showLoginRequired();
                break;
        }
    }

    /**
     * 下拉刷新数据
     */
    public void forceRefresh() {
        // The flag is set before setRefreshing so that any pull-down callback fired by the spinner
        // is skipped. The first page is then requested directly. The view null checks allow this
        // to be called before initViews.
        refreshing = true;
        if (filterControlView != null) {
            filterControlView.setSelected(AppConfig.filterSelected);
        }
        if (listView != null) {
            listView.getListView().setRefreshing();
        }
        requestFirstPage();
    }

    public void requestFirstPage() {
        // When forceRefresh runs before initViews, this creates a page helper so requestOrders has
        // one to read.
        if (pageHelper == null) {
            adapter = new OneClickOrderAdapter(context);
            pageHelper = new PageHelper<>().mode(2).start(1).size(20);
        }
        pageHelper.setRefresh(true);
        requestOrders();
    }

    //没有绑定百度账号
    boolean hasNoBaiduAccount() {
        // True when the cached username is null or empty, meaning no account is bound for this
        // list.
        return TextUtils.isEmpty(CacheManager.getInstance().getOnekeyBaiduUsername());
    }

    public void requestOrders() {
        String key = AppConfig.getKey();
        String token = AppConfig.getToken();
        // Offline: shows the bind state, stops the spinner after a delay, shows the network error
        // and clears refreshing, all without a request.
        if (!NetworkUtil2.isConnected()) {
            showBindState();
            completeRefreshDelayed();
            ToastUtil.show((Object) TrochilidaeDeliveryApplication.instance.getString(R.string.net_work_error));
            refreshing = false;
            return;
        }

        // Logged out: shows the login prompt and sends no request.
        if (!AppConfig.isLogin) {
            showLoginRequired();
            refreshing = false;
            return;
        }


        // With the fragment detached there is no activity to reach the API service, so nothing is
        // sent. Otherwise the current page start goes out as a string, for example "1" on a
        // refresh.
        if (getActivity() == null) {
            return;
        }
        ((BaseActivity) getActivity()).getApiService()
                .requestGetOrderList(platform, "", key, token,
                        "" + pageHelper.getPageStart(), new ApiCallback<ElemeOrderModel>(context) {
                            @Override
                            public void onResultSuccess(ElemeOrderModel data) {
                                LogUtil.i(" requestGetOrderList onResultSuccess data : " + data);
                                if (data != null) {
                                    // Null data leaves orderModel as it was. Otherwise refreshData
                                    // gets the old and new models and returns the one to keep.
                                    orderModel = pageHelper.refreshData(orderModel, data);
                                }
                            }

                            @Override
                            public void onResultFailure(int errorCode, String message) {
                                LogUtil.i(" requestGetOrderList onResultFailure message : " + message);
                                // A failed first page clears orderModel, so onOrdersLoaded shows
                                // the bind state. A failed later page keeps the orders already
                                // shown.
                                if (pageHelper.isIsRefresh()) {
                                    orderModel = null;
                                }
                            }

                            @Override
                            public void onFinish() {
                                // The view is updated from onFinish, so it runs after this
                                // callback's success or failure handling.
                                super.onFinish();
                                onOrdersLoaded();
                            }
                        });
    }

    /**
     * The new-order tip and the no-order layout are always hidden here. With a bound account the
     * list and filter show; without one the no-setting layout replaces them.
     */
    private void showBindState() {
        newOrderTipView.setVisibility(View.GONE);
        if (!hasNoBaiduAccount()) {
            noOrderLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            filterControlView.setVisibility(View.VISIBLE);
            noSettingLayout.setVisibility(View.GONE);
        } else {
            noOrderLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            filterControlView.setVisibility(View.GONE);
            noSettingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears refreshing, then shows either the loaded orders or the bind state. In both cases it
     * ends the spinner and sets the pull mode.
     */
    private void onOrdersLoaded() {
        refreshing = false;
        if (orderModel != null) {
            if (listView != null) {
                listView.setVisibility(View.VISIBLE);
            }

            adapter.setGroup(orderModel.getList());

            // The tip shows only when new_order_num is present and not "0". For "5" it reads the
            // refreshed text with 5 in orange (#FF8300), rendered through Html.fromHtml.
            if (orderModel != null && orderModel.getNew_order_num() != null && !"0"
                    .equals(orderModel.getNew_order_num())) {
                newOrderTipView.setVisibility(View.VISIBLE);
                String content = "已经刷新出<font color='#FF8300'>" + orderModel.getNew_order_num() + "</font>个订单";
                newOrderTipView.setText(Html.fromHtml(content));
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

        } else {
            showBindState();
        }

        listView.onRefreshComplete();
        // Once all pages are loaded, only pull-down stays enabled. Otherwise pull-up is enabled
        // too, and it requests the next page.
        listView.getListView()
                .setMode(pageHelper.isAllDataLoaded() ? PullToRefreshBase.Mode.PULL_FROM_START
                        : PullToRefreshBase.Mode.BOTH);
    }

    /**
     * Acts only when logged out. It empties the loaded order list in place and hides the list, tip
     * and filter behind the no-setting layout.
     */
    private void showLoginRequired() {
        if (!AppConfig.isLogin) {
            if (orderModel != null && orderModel.getList() != null) {
                orderModel.getList().clear();
            }
            if (noOrderLayout != null) {
                noOrderLayout.setVisibility(View.GONE);
            }

            if (listView != null) {
                listView.setVisibility(View.GONE);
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
     * Ends the spinner 2000 ms later through the fragment's handler, and only if the list view
     * exists.
     */
    private void completeRefreshDelayed() {
        if (listView != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            }, 2000);
        }
    }
}

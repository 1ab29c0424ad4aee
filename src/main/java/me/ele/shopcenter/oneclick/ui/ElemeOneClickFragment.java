/*
 * Shows a pull-to-refresh list of orders fetched from the network and, on a tap on an order whose
 * is_send is "0", opens the add-order screen prefilled with the account's default address as the
 * shop and the order's customer data. Loading starts only once both the view exists and the
 * fragment is visible (flags set by onViewCreated and setUserVisibleHint), then runs refresh or
 * reload into requestOrders and ends in onOrdersLoaded. onOrdersLoaded feeds the adapter, the
 * new-order tip and the choice between the list, no-order and no-setting layouts. The refreshing
 * flag makes a pull-down during a running refresh do nothing, and lastOrderId is the cursor shared
 * between reloads and load-more requests.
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
import me.ele.shopcenter.activity.ElemeLoginActivity;
import me.ele.shopcenter.activity.PTLoginActivity;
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

/**
 * 推单 fragment
 */

public class ElemeOneClickFragment extends BaseFragment {

    /**
     * Tag set as the send-order source on the customer model passed to the add-order screen.
     */
    public static final String ELEME_SOURCE = "eleme_source";

    /**
     * Receives orderModel's list in onOrdersLoaded and showNoOrderView.
     */
    private OneClickAdapter orderAdapter;

    private ComLoadingListViewPull orderListView;

    /**
     * Result merged across pages by pageHelper on success and set to null when a refresh request
     * fails; null makes onOrdersLoaded fall back to showEmptyState.
     */
    private ElemeOrderModel orderModel;

    /**
     * 新单提示信息
     */
    TextView filterNumberTipView;
    /**
     * Y position of the last ACTION_DOWN on the list, compared against during ACTION_MOVE.
     */
    private float touchDownY;

    /**
     * Holds whether the current request is a refresh or a load-more, and merges each response into
     * orderModel.
     */
    private PageHelper<ElemeOrderModel.ElemeOrderInfo> pageHelper;

    private TextView bindSettingTextView;

    private LinearLayout noOrderLayout;

    private LinearLayout noSettingLayout;

    /**
     * Set in onViewCreated; tryLoadData needs it together with userVisible.
     */
    private boolean viewCreated;

    /**
     * Mirrors the last visibility hint; tryLoadData needs it together with viewCreated.
     */
    private boolean userVisible;

    /**
     * True from refresh until requestOrders bails out or onOrdersLoaded runs; while true a
     * pull-down is ignored.
     */
    private boolean refreshing;

    private static final int PAGE_SIZE = 20;

    /**
     * Cursor passed to getElemeOrderList: "0" after every reload, then the out_order_id of the
     * last loaded order once a result has items.
     */
    private String lastOrderId = "0";

    private TextView filterControlView;

    private TextView retrySettingTextView;

    /**
     * Only forwards to the base onCreate.
     */
    private void performOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates without attaching to the container, as onCreateView requires, and binds all views
     * before returning so later calls find them set.
     */
    @Nullable
    final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eleme_oneclick_layout, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        performOnCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    /**
     * Covers the case where the visibility hint arrived before the view existed: the load deferred
     * then happens here.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        tryLoadData();
    }

    /**
     * Becoming visible loads only if the view already exists; otherwise onViewCreated triggers the
     * load. Hiding only clears the flag.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            userVisible = true;
            tryLoadData();
        } else {
            userVisible = false;
        }
    }

    /**
     * Both the view and visibility are needed, so each of the two callbacks tries and only the
     * later one actually loads.
     */
    private void tryLoadData() {
        if (viewCreated && userVisible) {
            loadWhenVisible();
        }
    }

    private void loadWhenVisible() {
        refresh();
    }

    /**
     * Looks up all views, builds the adapter and a paging helper starting at page 1 with 20 items,
     * and wires every listener. It ends with showNoOrderView so a logged-out user sees the setup
     * layout before any request runs.
     */
    private void bindViews(View view) {
        orderListView = (ComLoadingListViewPull) view.findViewById(R.id.eleme_one_click_pull_listview);
        bindSettingTextView = (TextView) view.findViewById(R.id.fragment_one_click_bind_setting_textview);
        retrySettingTextView = (TextView) view.findViewById(R.id.fragment_one_click_retry_setting_textview);
        noOrderLayout = (LinearLayout) view.findViewById(R.id.fragment_one_click_no_order_layout);
        noSettingLayout = (LinearLayout) view.findViewById(R.id.eleme_one_click_no_setting_layout);
        filterNumberTipView = (TextView) view.findViewById(R.id.one_click_filter_number_tip_view);
        filterControlView = (TextView) view.findViewById(R.id.one_click_filter_controll_view);
        orderAdapter = new OneClickAdapter(activity);
        pageHelper = new PageHelper<ElemeOrderModel.ElemeOrderInfo>()
                .setFirstPage(1)
                .setPage(1)
                .setPageSize(PAGE_SIZE);
        // Reflects the persisted filter state on the toggle.
        filterControlView.setSelected(AppConfig.filterEnabled);
        filterControlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling only happens when isClickAllowed(3000L) permits. The new-order tip is
                // hidden until the next result reports its count, and the new value is saved
                // before refresh requests again.
                if (isClickAllowed(3000L)) {
                    if (AppConfig.filterEnabled) {
                        AppConfig.filterEnabled = false;
                    } else {
                        AppConfig.filterEnabled = true;
                    }
                    filterNumberTipView.setVisibility(View.GONE);
                    AppConfig.saveFilterEnabled(AppConfig.filterEnabled);
                    refresh();
                }
            }
        });
        // A logged-in user goes to the Eleme login screen with request code 1100 and a source tag;
        // otherwise the intent opens PTLoginActivity.
        bindSettingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (AppConfig.loggedIn) {
                    ElemeLoginActivity.launch(activity, 1100, "source_one_key_bind");
                } else {

                    intent.setClass(getActivity(), PTLoginActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });

        retrySettingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        // The same text serves the empty and the error view.
        orderListView.setEmptyText("无订单数据\n可下拉刷新");
        orderListView.setErrorText("无订单数据\n可下拉刷新");
        orderListView.getEmptyPublicView().setBackgroundColor(getResources().getColor(R.color.black_f5));
        orderListView.getErrorPublicView().setBackgroundColor(getResources().getColor(R.color.black_f5));
        // Only pull-down is allowed until the first load finishes; onOrdersLoaded then switches to
        // BOTH, which enables pull-up load-more.
        orderListView.getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        orderListView.getListView().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Skipped while a refresh is running so the same reload is not requested twice.
                if (refreshing) {
                    return;
                }
                reload();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Marks the request as a load-more: lastOrderId is not reset, and on failure the
                // loaded orders are kept instead of cleared.
                pageHelper.setRefresh(false);
                requestOrders();
            }
        });
        orderListView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        orderListView.getListView().getRefreshableView().setHeaderDividersEnabled(false);
        orderListView.getListView().getRefreshableView().setDividerHeight(40);
        // Only records the down position and always returns false, so the list still scrolls and
        // receives item clicks.
        orderListView.getListView().getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (event.getY() - touchDownY < -100) {
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Stops with a toast when offline, stops when the permission check intercepts, and acts
        // only for orders whose is_send equals "0".
        orderListView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 没有网络的处理
                if (!NetworkUtil2.isConnected()) {
                    ToastUtil.show((Object) TrochilidaeDeliveryApplication.appContext.getString(R.string.net_work_error));
                    return;
                }

                if (PermissionUtil.getInstance().intercept(activity)) {
                    return;
                }

                final ElemeOrderModel.ElemeOrderInfo info = (ElemeOrderModel.ElemeOrderInfo) parent.getItemAtPosition(position);
                if ("0".equals(info.getIs_send())) {
                    // Shop side comes from the login config's default address; if there is none
                    // the model stays empty.
                    ShopListInMapModel shopInfo = new ShopListInMapModel();
                    if (!PermissionUtil.getInstance().intercept(activity)) {
                        LoginConfigModel.DefaultAddressInfo defaultAddressInfo = AccountManager.getInstance().getLoginConfig().getDefault_address();
                        if (defaultAddressInfo != null) {
                            shopInfo.setName(defaultAddressInfo.getName());
                            shopInfo.setPhone(defaultAddressInfo.getPhone());
                            shopInfo.setAddress(defaultAddressInfo.getAddress());
                            shopInfo.setDetail_address(defaultAddressInfo.getDetail_address());
                            shopInfo.setShop_latitude(defaultAddressInfo.getLatitude());
                            shopInfo.setShop_longitude(defaultAddressInfo.getLongitude());
                            shopInfo.setCity_id(defaultAddressInfo.getCity_id());
                            shopInfo.setCity_name(defaultAddressInfo.getCity_name());
                        }
                    }
                    // Customer side copies the order, marks it as a quick call (1) with the
                    // third-party order id and order time, and turns the numeric source, category
                    // and weight into strings by appending "".
                    ShopListInMapModel userInfo = new ShopListInMapModel();
                    if (info != null) {
                        userInfo.setName(info.getUser_name());
                        userInfo.setPhone(info.getUser_phone());
                        userInfo.setReal_phone(info.getReal_phone());
                        userInfo.setAddress(info.getUser_address());
                        userInfo.setDetail_address(info.getBaidu_address());
                        userInfo.setShop_latitude(info.getUser_lat());
                        userInfo.setShop_longitude(info.getUser_lng());
                        userInfo.setCity_id(info.getCity_id());
                        userInfo.setCity_name(info.getCity_name());
                        userInfo.setIs_quick_call(1);
                        userInfo.setQuick_call_order_no(info.getOut_order_id()); // 三方订单ID
                        userInfo.setQuick_call_created_at(info.getOrder_time());
                        userInfo.setOriginal_index(info.getOriginal_index());  //原始下标
                        userInfo.setGood_source(info.getSource() + "");
                        userInfo.setGood_catagory(info.getCategory_id() + "");
                        userInfo.setGood_price(info.getPrice());
                        userInfo.setGood_weight(info.getGoods_weight() + "");
                        userInfo.setRemark_source_name(info.getRemark_source_name());
                        userInfo.setGoods_source_name(info.getRemark_source_name());
                        userInfo.setGood_catagory_item(info.getCategory_item());
                        userInfo.setSend_order_source(ELEME_SOURCE);

                        userInfo.setExpect_time(info.getExpect_time());
                        userInfo.setDetail_json(info.getDetail_json());
                        userInfo.setGoods_source_icon_url(info.getSource_icon_url());
                    }

                    // Opens the add-order screen with the two models built above.
                    AddOrderActivity.launch(activity, shopInfo, userInfo, true);
                }
            }
        });
        orderListView.setAdapter(orderAdapter);
        // Shows the setup layout at once when not logged in; logged-in users keep the list until
        // data arrives.
        showNoOrderView();
    }

    /**
     * A null message is ignored; type 2 runs showNoOrderView, type 50 runs refresh, other types do
     * nothing.
     */
    @Override
    public void onEvent(Message msg) {
        if (msg != null) {
            switch (msg.getType()) {
                case 2:
                    showNoOrderView();
                    break;
                case 50:
                    refresh();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Can run from onEvent before views are bound, so each view is null-checked. It syncs the
     * filter toggle and shows the pull header's spinner before reloading.
     */
    public void refresh() {
        refreshing = true;
        if (filterControlView != null) {
            filterControlView.setSelected(AppConfig.filterEnabled);
        }
        if (orderListView != null) {
            orderListView.getListView().setRefreshing();
        }
        reload();
    }

    /**
     * Resets the cursor to "0" and marks the request as a refresh. If bindViews has not run yet, a
     * new adapter and paging helper are built so requestOrders does not hit a null helper.
     */
    public void reload() {
        resetLastOrderId();
        if (pageHelper == null) {
            orderAdapter = new OneClickAdapter(activity);
            pageHelper = new PageHelper<ElemeOrderModel.ElemeOrderInfo>()
                    .setFirstPage(1)
                    .setPage(1)
                    .setPageSize(PAGE_SIZE);
        }
        pageHelper.setRefresh(true);
        requestOrders();
    }

    /**
     * Used by showEmptyState to choose between the list and the setup layout; reads the token from
     * AccountManager.
     */
    boolean isTokenEmpty() {
        return TextUtils.isEmpty(AccountManager.getInstance().getToken());
    }

    /**
     * 请求订单列表
     */
    public void requestOrders() {

        String token = AppConfig.getToken();
        String shop_id = AppConfig.getShopId();
        // 没有网络的处理
        if (!NetworkUtil2.isConnected()) {
            delayRefreshComplete();
            showEmptyState();
            ToastUtil.show((Object) TrochilidaeDeliveryApplication.appContext.getString(R.string.net_work_error));
            refreshing = false;
            return;
        }
        if (AppConfig.loggedIn == false) {
            showNoOrderView();
            refreshing = false;
            return;
        }

        if (activity != null) {
            activity.showLoadingDialog();
        }

        // On success, a non-null response is merged into orderModel. On failure only a refresh
        // clears orderModel, so a failed load-more keeps the loaded pages. onRequestFinish then
        // hands off to onOrdersLoaded.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).getNetInterface().getElemeOrderList(token, shop_id, lastOrderId, new ResponseCallback<ElemeOrderModel>(activity) {
                @Override
                public void onResultSuccess(ElemeOrderModel data) {
                    LogUtil.i(" requestGetOrderList onResultSuccess data : " + data);
                    if (data != null) {
                        orderModel = (ElemeOrderModel) pageHelper.merge(orderModel, data);
                    }
                }

                @Override
                public void onResultFailure(int errCode, String message) {
                    LogUtil.i(" requestGetOrderList onResultFailure message : " + message);
                    if (pageHelper.isRefresh()) {
                        orderModel = null;
                    }
                }

                @Override
                public void onRequestFinish() {
                    onOrdersLoaded();
                }
            });
        }
    }

    /**
     * Dismisses the loading dialog and clears refreshing. With a model, the list is shown and the
     * cursor advances only when the list is non-empty, so an empty page keeps the previous cursor.
     * Without a model, showEmptyState chooses the layout.
     */
    private void onOrdersLoaded() {
        if (activity != null) {
            activity.dismissLoadingDialog();
        }
        refreshing = false;
        if (orderModel != null) {
            orderListView.setVisibility(View.VISIBLE);
            if ((orderModel != null) && (orderModel.getList() != null) && (orderModel.getList().size() > 0)) {
                orderAdapter.setGroup(orderModel.getList());
                updateLastOrderId();
            } else {
                orderAdapter.setGroup(orderModel.getList());
            }

            // 刷新新单提示
            if ((orderModel != null) && orderModel.getNew_order_num() != null && !"0".equals(orderModel.getNew_order_num())) {
                filterNumberTipView.setVisibility(View.VISIBLE);
                final String tip = "已经刷新出" + "<font color='#FF8300'>" + orderModel.getNew_order_num() + "</font>" + "个订单";
                filterNumberTipView.setText(Html.fromHtml(tip));
            } else {
                filterNumberTipView.setVisibility(View.GONE);
            }

            filterControlView.setVisibility(View.VISIBLE);
            noSettingLayout.setVisibility(View.GONE);
            noOrderLayout.setVisibility(View.GONE);
        } else {
            showEmptyState();
        }
        // Ends the pull animation and enables both pull directions from now on.
        orderListView.onRefreshComplete();
        orderListView.getListView().setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * Takes the out_order_id of the last order; for a list of 20 that is index 19. An empty or
     * missing list leaves the cursor unchanged.
     */
    private void updateLastOrderId() {
        if (orderModel != null && orderModel.getList() != null) {
            final int length = orderModel.getList().size();
            if (length > 0) {
                lastOrderId = orderModel.getList().get(length - 1).getOut_order_id();
            }
        }
    }

    /**
     * Does nothing if views are not bound yet (tip view null). With a token, the list stays
     * visible and shows its own empty or error view; without one, only the setup layout is shown.
     */
    private void showEmptyState() {
        if (filterNumberTipView == null) {
            return;
        }
        filterNumberTipView.setVisibility(View.GONE);
        if (!isTokenEmpty()) {
            filterControlView.setVisibility(View.VISIBLE);
            noOrderLayout.setVisibility(View.GONE);
            orderListView.setVisibility(View.VISIBLE);
            noSettingLayout.setVisibility(View.GONE);
        } else {
            filterControlView.setVisibility(View.GONE);
            noOrderLayout.setVisibility(View.GONE);
            orderListView.setVisibility(View.GONE);
            noSettingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * "0" is the cursor value that reload starts from.
     */
    private void resetLastOrderId() {
        this.lastOrderId = "0";
    }

    /**
     * Acts only when logged out: it empties the loaded list in place, pushes the empty list to the
     * adapter, and hides everything but the setup layout. Views are null-checked because onEvent
     * can call this before bindViews.
     */
    private void showNoOrderView() {


        if (AppConfig.loggedIn == false) {

            if (noOrderLayout != null) {

                noOrderLayout.setVisibility(View.GONE);
            }

            if (orderModel != null) {
                if (orderModel.getList() != null) {
                    orderModel.getList().clear();
                }

                orderAdapter.setGroup(orderModel.getList());
            }
            if (orderListView != null) {

                orderListView.setVisibility(View.GONE);
            }
            if (noSettingLayout != null) {
                noSettingLayout.setVisibility(View.VISIBLE);
            }
            if (filterNumberTipView != null) {
                filterNumberTipView.setVisibility(View.GONE);
            }
            if (filterControlView != null) {
                filterControlView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posts through the inherited handler, so the pull header closes 2000 ms later rather than
     * immediately.
     */
    private void delayRefreshComplete() {
        if (orderListView != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    orderListView.onRefreshComplete();
                }
            }, 2000);
        }
    }

    /**
     * Each time the fragment is shown again, the inherited lastActionTime is reset to 0.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isHidden()) {
            lastActionTime = 0L;
        }
    }
}

/*
 * Shows Meituan one-click orders in a pull-to-refresh list and opens AddOrderActivity for unsent
 * ones. Loading starts only once both the view exists and the page is visible. It then checks the
 * login flag and the bind token, notifying message 536 or 537, or it starts a refresh.
 * startRefresh and fetchFirstPage clear orders and ask OrderFetcher for the first page. The
 * callback prepends results and posts message 539; onEvent maps 539 to onOrdersLoaded, which fills
 * the adapter and switches between the list, empty and no-setting layouts. Lifecycle overrides
 * delegate to FragmentLifecycleAdvice, which can reach private creation and superclass behaviour
 * through performCreate and the superOn* methods.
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

import com.baidu.waimai.rider.base.utils.Message;
import com.baidu.waimai.rider.base.utils.MessageManager;
import com.baidu.waimai.rider.base.widge.ComLoadingListViewPull;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
import me.ele.shopcenter.notify.NotifyManager;
import me.ele.shopcenter.oneclick.adapter.OneClickAdapter;
import me.ele.shopcenter.socket.OrderFetcher;
import me.ele.shopcenter.socket.SocketConnection;
import me.ele.shopcenter.socket.callback.OrderCallback;
import me.ele.shopcenter.util.AppLogger;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.util.PageHelper;
import me.ele.shopcenter.util.PermissionUtil;
import me.ele.shopcenter.util.ToastUtil;

public class MeituanOneClickFragment extends BaseFragment {
    /**
     * 美团
     */
    public static final String MEITUAN_SOURCE = "meituan_source";

    private final String waimaiPlatform = "meituan";
    /**
     * 一键抢单接单情况
     */
    private ElemeOrderModel orderModel;
    /**
     * 下拉刷新的listview
     */
    private ComLoadingListViewPull listViewPull;
    /**
     * Built in bindViews with mode 2, start page 1 and page size 20. fetchFirstPage only rebuilds
     * it if it is still null, and marks each first-page load with setRefresh(true).
     */
    private PageHelper<ElemeOrderModel.ElemeOrderInfo> pageHelper;
    private OneClickAdapter adapter;
    /**
     * Y轴开始触摸
     */
    private float touchStartY;
    /**
     * 绑定美团外卖 -去设置
     */
    private TextView bindSettingText;
    /**
     * 重试 - 去设置
     */
    private TextView retrySettingText;
    /**
     * 刷新出的订单数提示
     */
    private TextView filterTipText;
    /**
     * 过滤查询
     */
    private TextView filterControlText;
    /**
     * 没有订单
     */
    private LinearLayout noOrderLayout;
    /**
     * 没有设置
     */
    private LinearLayout noSettingLayout;
    /**
     * view是否已创建
     */
    private boolean isViewCreated;
    /**
     * 是否可见
     */
    private boolean isPageVisible;
    /**
     * 是否正在刷新
     */
    private boolean isRefreshing = false;
    private List<String> orderKeys = new CopyOnWriteArrayList<>();
    /**
     * Passed unchanged to the OrderFetcher constructor in initSocket.
     */
    private int socketType = 112;
    private SocketConnection socketConnection = null;
    private OrderFetcher orderFetcher = null;
    /**
     * 美团外卖接口订单
     */
    private ArrayList<ElemeOrderModel.ElemeOrderInfo> orders = new ArrayList<>();

    public static MeituanOneClickFragment newInstance() {
        MeituanOneClickFragment fragment = new MeituanOneClickFragment();
        return fragment;
    }

    public MeituanOneClickFragment() {
        // Required empty public constructor
    }

    /**
     * Calls super.onCreate itself, since the onCreate override below delegates to
     * FragmentLifecycleAdvice. It is reached through performCreate. initSocket must run here,
     * before any view exists, because the load and empty-state paths dereference orderFetcher.
     */
    private void initOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSocket();
    }

    @Nullable
    final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eleme_oneclick_layout, null);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setting the flag before loadIfReady covers the case where the visibility hint arrived
        // before the view existed: that earlier call did nothing, so loading happens here instead.
        isViewCreated = true;
        loadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only a true hint can trigger loading, and then only if the view already exists. A false
        // hint merely clears isPageVisible, so hiding never cancels a load in progress.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isPageVisible = true;
            loadIfReady();
        } else {
            isPageVisible = false;
        }
    }

    /**
     * 如果界面可见，并且view也已经加载完成，那么就check，否则什么事情也不做
     */
    private void loadIfReady() {
        if (isViewCreated && isPageVisible) {
            checkAndLoad();
        }
    }

    /**
     * Three outcomes, in this order. If the login flag is off, it notifies 536, which onEvent maps
     * to clearOrders. If the bind token is empty, it notifies 537, which onEvent maps to
     * showEmptyState. Otherwise it refreshes.
     */
    private void checkAndLoad() {
        if (!AppConfig.isLogin) {
            MessageManager.getInstance().notify(536);
        } else {
            if (isLoggedOut()) {
                MessageManager.getInstance().notify(537);
            } else {
                startRefresh();
            }
        }
    }

    /**
     * 绑定视图
     *
     * @param view
     */
    private void bindViews(View view) {
        /**  下拉刷新的listview */
        listViewPull = (ComLoadingListViewPull) view.findViewById(R.id.eleme_one_click_pull_listview);
        /** 绑定美团外卖 -去设置 */
        bindSettingText = (TextView) view.findViewById(R.id.fragment_one_click_bind_setting_textview);
        /**  重试 - 去设置 */
        retrySettingText = (TextView) view.findViewById(R.id.fragment_one_click_retry_setting_textview);
        /**  没有订单 */
        noOrderLayout = (LinearLayout) view.findViewById(R.id.fragment_one_click_no_order_layout);
        /**  没有设置 */
        noSettingLayout = (LinearLayout) view.findViewById(R.id.eleme_one_click_no_setting_layout);
        /** 刷新出的订单数提示 */
        filterTipText = (TextView) view.findViewById(R.id.one_click_filter_number_tip_view);
        /**  过滤查询 */
        filterControlText = (TextView) view.findViewById(R.id.one_click_filter_controll_view);
        // Uses the activity field inherited from BaseFragment, so that field must be set before
        // the view is created.
        adapter = new OneClickAdapter(activity);
        pageHelper = new PageHelper<ElemeOrderModel.ElemeOrderInfo>()
                .setMode(2).setStartPage(1).setPageSize(20);
        // 绑定美团外卖 -去设置
        bindSettingText.setOnClickListener(new MeituanOneClickFragment$1(this));
        //  过滤查询
        filterControlText.setSelected(AppConfig.isFilterOn);
        filterControlText.setOnClickListener(new MeituanOneClickFragment$2(this));
        // 重试 - 去设置
        retrySettingText.setOnClickListener(new MeituanOneClickFragment$3(this));
        listViewPull.setEmptyText("无订单数据\n可下拉刷新");
        listViewPull.setErrorText("无订单数据\n可下拉刷新");
        listViewPull.getEmptyPublicView().setBackgroundColor(getResources().getColor(R.color.black_f5));
        listViewPull.getErrorPublicView().setBackgroundColor(getResources().getColor(R.color.black_f5));
        // Starts with pull-down only. onOrdersLoaded switches to BOTH, which enables pull-up
        // paging, and toggleFilter resets it to pull-down only.
        listViewPull.getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        /*-    下拉刷新监听事件    */
        listViewPull.getListView().setOnRefreshListener(refreshListener);
        listViewPull.getListView().getRefreshableView().setHeaderDividersEnabled(false);
        // The divider height is given in pixels.
        listViewPull.getListView().getRefreshableView().setDividerHeight(40);
        /*-    手动重新加载监听事件    */
        listViewPull.setOnRetryClickListener(new MeituanOneClickFragment$4(this));
        // Records where a touch starts. Returning false leaves the event unconsumed, so the list
        // still scrolls and handles pull gestures normally.
        listViewPull.getListView().getRefreshableView().setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            // 手指接触屏幕
                            case MotionEvent.ACTION_DOWN:
                                // 记录触摸点坐标
                                touchStartY = event.getY();
                                break;
                            case MotionEvent.ACTION_MOVE: // 手指移动时
                                if (event.getY() - touchStartY < -100) {
                                }
                                break;
                            case MotionEvent.ACTION_UP: // 手指松开
                            default:
                                break;
                        }
                        return false;
                    }
                });
        // 单击条目进行跳转
        listViewPull.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Checks in order: network availability, then the permission restriction, then
                // that the item exists and has is_send equal to "0". Any failed check stops the
                // click; only the network failure shows a toast.
                if (!NetworkUtil2.isAvailable()) {
                    ToastUtil.show((Object) TrochilidaeDeliveryApplication.appContext
                            .getString(R.string.net_work_error));
                } else if (!PermissionUtil.getInstance().isRestricted(activity)) {
                    ElemeOrderModel.ElemeOrderInfo itemAtPosition = (ElemeOrderModel.ElemeOrderInfo) parent
                            .getItemAtPosition(position);
                    if (itemAtPosition != null && "0".equals(itemAtPosition.getIs_send())) {
                        ShopListInMapModel sendModel = new ShopListInMapModel();
                        if (!PermissionUtil.getInstance().isRestricted(activity)) {
                            // The sender comes from the login config's default address.
                            // getDefault_address() is dereferenced directly, so a login config
                            // with no default address would throw a NullPointerException here.
                            LoginConfigModel.DefaultAddressInfo default_address = AccountManager.getInstance().getLoginConfig()
                                    .getDefault_address();
                            sendModel.setName(default_address.getName());
                            sendModel.setPhone(default_address.getPhone());
                            sendModel.setAddress(default_address.getAddress());
                            sendModel.setDetail_address(default_address.getDetail_address());
                            sendModel.setShop_latitude(default_address.getLatitude());
                            sendModel.setShop_longitude(default_address.getLongitude());
                            sendModel.setCity_id(default_address.getCity_id());
                            sendModel.setCity_name(default_address.getCity_name());
                        }
                        ShopListInMapModel receiveModel = new ShopListInMapModel();
                        // The receiver side comes from the clicked order. setIs_quick_call(1) and
                        // the quick-call order number and time link the new delivery back to this
                        // order.
                        if (itemAtPosition != null) {
                            receiveModel.setName(itemAtPosition.getUser_name());
                            receiveModel.setPhone(itemAtPosition.getUser_phone());
                            receiveModel.setAddress(itemAtPosition.getUser_address());
                            receiveModel.setDetail_address(itemAtPosition.getBaidu_address());
                            receiveModel.setShop_latitude(itemAtPosition.getUser_lat());
                            receiveModel.setShop_longitude(itemAtPosition.getUser_lng());
                            receiveModel.setCity_id(itemAtPosition.getCity_id());
                            receiveModel.setCity_name(itemAtPosition.getCity_name());
                            receiveModel.setIs_quick_call(1);
                            receiveModel.setQuick_call_order_no(itemAtPosition.getOut_order_id());
                            receiveModel.setQuick_call_created_at(itemAtPosition.getOrder_time());
                            // 原始数据索引
                            receiveModel.setOriginal_index(itemAtPosition.getOriginal_index());
                            // String concatenation converts the value; if the getter returns a
                            // null object, the stored text becomes "null" rather than an empty
                            // string.
                            receiveModel.setGood_source("" + itemAtPosition.getSource());
                            receiveModel.setGood_catagory("" + itemAtPosition.getCategory_id());
                            receiveModel.setGood_price(itemAtPosition.getPrice());
                            //  goods_weight 物品重量
                            receiveModel.setGood_weight("" + itemAtPosition.getGoods_weight());
                            receiveModel.setRemark_source_name(itemAtPosition.getRemark_source_name());
                            receiveModel.setGoods_source_name(itemAtPosition.getRemark_source_name());
                            receiveModel.setGood_catagory_item(itemAtPosition.getCategory_item());
                            receiveModel.setSend_order_source(MEITUAN_SOURCE);
                            receiveModel.setExpect_time(itemAtPosition.getExpect_time());
                            receiveModel.setDetail_json(itemAtPosition.getDetail_json());
                            receiveModel.setGoods_source_icon_url(itemAtPosition.getSource_icon_url());
                        }
                        AddOrderActivity.launch(activity, sendModel, receiveModel, true);
                    }
                }
            }
        });
        listViewPull.setAdapter(adapter);
        // Only takes effect when the login flag is off. It then hides the list and shows the
        // no-setting layout until a later login refreshes the page.
        clearOrders();
    }

    /**
     * 初始化Socket
     */
    private void initSocket() {
        // A fresh SocketConnection per fragment instance, wrapped by the OrderFetcher that all
        // page requests and last-page checks use. The cast requires the host activity to be a
        // BaseActivity, or a ClassCastException is thrown.
        socketConnection = new SocketConnection();
        orderFetcher = new OrderFetcher(socketConnection, socketType);
        NotifyManager.getInstance().register((BaseActivity) getActivity());
    }

    @Override
    public void onEvent(Message message) {
        if (message == null) {
            return;
        }
        // These message types are the same codes this class notifies: 536 and 537 from the login
        // checks, and 539 after each fetch. Type 2 also clears orders, and 531 starts a refresh.
        switch (message.getType()) {
            case 2:
                clearOrders();
                break;
            case 531:
                startRefresh();
                break;
            case 536:
                clearOrders();
                break;
            case 537:
                showEmptyState();
                break;
            case 539:
                onOrdersLoaded();
                break;
            default:
                break;
        }
    }

    /**
     * 请求订单
     *
     * @param isClearUrl 传给订单请求的参数，首次刷新时为true
     */
    private void requestOrders(final boolean isClearUrl) {
        // Returns when the fragment has no activity, before any dialog or request. isRefreshing
        // keeps whatever value the caller set.
        if (getActivity() == null) {
            return;
        }
        if (isLoggedOut()) {
            showEmptyState();
            isRefreshing = false;
            return;
        }
        // This loading dialog is dismissed in onOrdersLoaded, which runs on message 539. That
        // message is posted on both success and error.
        if (activity != null) {
            activity.showLoadingDialog();
        }
        orderFetcher.fetchOrders(getActivity(), isClearUrl, new OrderCallback() {
            @Override
            public void onOrders(final List<ElemeOrderModel.ElemeOrderInfo> orderInfos) {
                // New batches go to the front. For example, with orders [A, B] and a pull-up batch
                // [C, D], the list becomes [C, D, A, B]. The list is changed inside the callback
                // itself; only the 539 notification is posted to the handler.
                if (orderInfos != null && orderInfos.size() > 0) {
                    orders.addAll(0, orderInfos);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        MessageManager.getInstance().notify(539);
                    }
                });
            }

            @Override
            public void onError(String tips) {
                // 完成刷新延迟结束下拉刷新
                completeRefreshDelayed();
                AppLogger.log("meituanorder : " + tips);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        MessageManager.getInstance().notify(539);
                    }
                });
            }
        });
    }

    /**
     * 开始刷新
     */
    public void startRefresh() {
        // Set before fetching so that onPullDownToRefresh ignores pulls while this refresh runs.
        // Every early exit in fetchFirstPage and onOrdersLoaded clears it again.
        isRefreshing = true;
        if (filterControlText != null) {
            filterControlText.setSelected(AppConfig.isFilterOn);
        }
        if (listViewPull != null) {
            listViewPull.getListView().setRefreshing();
        }
        fetchFirstPage();
    }

    /**
     * 请求第一页
     */
    public void fetchFirstPage() {
        // Checks run in order: network, then the login flag, then the bind token. Each failure
        // resets isRefreshing, so the next pull or retry is not blocked.
        if (!NetworkUtil2.isAvailable()) {
            // 网络错误
            showEmptyState();
            completeRefreshDelayed();
            ToastUtil.show((Object) TrochilidaeDeliveryApplication.appContext
                    .getString(R.string.net_work_error));
            isRefreshing = false;
            return;
        }
        if (!AppConfig.isLogin) {
            MessageManager.getInstance().notify(536);
            isRefreshing = false;
            return;
        }
        if (isLoggedOut()) {
            showEmptyState();
            isRefreshing = false;
            return;
        }
        // Notifies 537, the same type onEvent maps to showEmptyState. The layouts are therefore
        // reset to the empty or no-setting state while the request is pending.
        MessageManager.getInstance().notify(537);
        // Recreates the adapter and helper with the same settings as bindViews, but only when
        // bindViews has not run.
        if (pageHelper == null) {
            adapter = new OneClickAdapter(activity);
            pageHelper = new PageHelper<ElemeOrderModel.ElemeOrderInfo>()
                    .setMode(2).setStartPage(1).setPageSize(20);
        }
        pageHelper.setRefresh(true);
        // Clearing before requestOrders(true) means the first page replaces earlier results. Later
        // pages, requested with false, are prepended to what is already there.
        orders.clear();
        requestOrders(true);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a missing bind token counts as logged
     * out.
     */
    private boolean isLoggedOut() {
        return TextUtils.isEmpty(AccountManager.getInstance().getBindToken());
    }

    /**
     * Runs for both successful and failed fetches via message 539. It must end the pull indicator
     * and reset isRefreshing in every case, or further pull-downs stay blocked.
     */
    private void onOrdersLoaded() {
        if (activity != null) {
            activity.dismissLoadingDialog();
        }
        if (orders != null && orders.size() > 0) {
            if (listViewPull != null) {
                listViewPull.setVisibility(View.VISIBLE);
            }
            adapter.setGroup(orders);
            // The count comes from NotifyManager, not from the size of orders. For example, a
            // count of 3 shows the tip with the number 3 highlighted by a font tag, and 0 hides
            // the tip.
            int flushOrderNum = NotifyManager.getInstance().getNewOrderCount();
            if (flushOrderNum != 0) {
                filterTipText.setVisibility(View.VISIBLE);
                String html = "已经刷新出<font color='#FF8300'>" + flushOrderNum + "</font>个订单";
                filterTipText.setText(Html.fromHtml(html));
            } else {
                filterTipText.setVisibility(View.GONE);
            }
            if (filterControlText != null) {
                filterControlText.setVisibility(View.VISIBLE);
            }
            if (noSettingLayout != null) {
                noSettingLayout.setVisibility(View.GONE);
            }
            if (noOrderLayout != null) {
                noOrderLayout.setVisibility(View.GONE);
            }
        } else {
            // With no orders, the adapter is updated only during a refresh, which clears rows left
            // from a previous load. A pull-up that returns nothing leaves the adapter unchanged.
            if (isRefreshing) {
                adapter.setGroup(orders);
            }
            showEmptyState();
        }
        listViewPull.onRefreshComplete();
        // After the first load completes, pull-up paging becomes available.
        listViewPull.getListView().setMode(PullToRefreshBase.Mode.BOTH);
        isRefreshing = false;
    }

    /**
     * 显示空状态
     */
    private void showEmptyState() {
        // Uses the views without null checks, unlike clearOrders, so it may only run after
        // bindViews.
        filterTipText.setVisibility(View.GONE);
        if (isLoggedOut()) {
            noOrderLayout.setVisibility(View.GONE);
            listViewPull.setVisibility(View.GONE);
            filterControlText.setVisibility(View.GONE);
            noSettingLayout.setVisibility(View.VISIBLE);
        } else {
            // The empty text depends on paging. If more pages exist, it invites a pull-up for more
            // Meituan orders; on the last page it returns to the default "pull down to refresh"
            // text.
            boolean isLastPage = orderFetcher.isLastPage();
            if (!isLastPage) {
                listViewPull.setEmptyText("上拉加载更多美团单");
                listViewPull.setErrorText("上拉加载更多美团单");
            } else {
                listViewPull.setEmptyText("无订单数据\n可下拉刷新");
                listViewPull.setErrorText("无订单数据\n可下拉刷新");
            }
            noOrderLayout.setVisibility(View.GONE);
            listViewPull.setVisibility(View.VISIBLE);
            filterControlText.setVisibility(View.VISIBLE);
            noSettingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 清除订单
     */
    private void clearOrders() {
        // Acts only when the login flag is off; a logged-in state keeps orders and layouts
        // untouched. orderModel is read only here, so its list is cleared only when it was set
        // elsewhere.
        if (!AppConfig.isLogin) {
            if (orderModel != null && orderModel.getList() != null) {
                orderModel.getList().clear();
            }
            if (orders != null) {
                orders.clear();
            }
            if (noOrderLayout != null) {
                noOrderLayout.setVisibility(View.GONE);
            }
            if (listViewPull != null) {
                listViewPull.setVisibility(View.GONE);
            }
            if (noSettingLayout != null) {
                noSettingLayout.setVisibility(View.VISIBLE);
            }
            if (filterTipText != null) {
                filterTipText.setVisibility(View.GONE);
            }
            if (filterControlText != null) {
                filterControlText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 延迟2秒结束下拉刷新
     */
    private void completeRefreshDelayed() {
        if (listViewPull == null) {
            return;
        }
        // The runnable reads listViewPull when it runs, 2000 ms later, and also resets
        // isRefreshing. The null check only covers the moment of scheduling.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listViewPull.onRefreshComplete();
                isRefreshing = false;
            }
        }, 2000);
    }

    /**
     * 列表的下拉刷新监听
     */
    PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Drops pull-downs while another refresh is in progress, so two first-page requests
            // cannot clear and refill orders at the same time.
            if (isRefreshing) {
                return;
            }
            isRefreshing = true;
            fetchFirstPage();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-up requests the next page with isClearUrl false, which keeps existing orders.
            // On the last page it only shows a toast. In every branch, even with a null
            // orderFetcher, the pull indicator is closed 2 seconds later.
            if (orderFetcher != null) {
                if (!orderFetcher.isLastPage()) {
                    requestOrders(false);
                } else {
                    ToastUtil.show((Object) "已到最后一页！");
                }
            }
            // 完成刷新延迟结束下拉刷新
            completeRefreshDelayed();
        }
    };

    /**
     * 切换过滤状态并刷新
     */
    final void toggleFilter() {
        // Flips the global filter flag and persists it, then resets to pull-down only. It hides
        // the count tip and refreshes; startRefresh re-syncs the control's selected state.
        if (AppConfig.isFilterOn) {
            AppConfig.isFilterOn = false;
        } else {
            AppConfig.isFilterOn = true;
        }
        listViewPull.getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        filterTipText.setVisibility(View.GONE);
        AppConfig.saveFilterOn(AppConfig.isFilterOn);
        startRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes shown, it resets lastClickTime, a field inherited from
        // BaseFragment, to 0.
        if (!isHidden()) {
            lastClickTime = 0L;
        }
    }

    /**
     * 处理美团数据的排序
     *
     * @param head 已经排过序的数据
     * @param tail 需要追加的数据
     * @return
     */
    private ArrayList<ElemeOrderModel.ElemeOrderInfo> mergeOrders(List<ElemeOrderModel.ElemeOrderInfo> head, List<ElemeOrderModel.ElemeOrderInfo> tail) {
        // On the first page, the result is tail reversed. On later pages, the result is empty when
        // head is null or empty. Otherwise, tail entries whose Original_index matches any head
        // entry are removed from the caller's tail list, and the result is head followed by the
        // rest of tail reversed. For example, head [a1, a2] and tail [a2, b3, c4] give [a1, a2,
        // c4, b3]. Head ids must be non-null because equals is called on them.
        ArrayList<ElemeOrderModel.ElemeOrderInfo> resultList = new ArrayList<>();
        ArrayList<ElemeOrderModel.ElemeOrderInfo> newList = new ArrayList<>();
        if (orderFetcher.isFirstPage()) {
            if (tail != null && tail.size() > 0) {
                for (int i = tail.size() - 1; i >= 0; i--) {
                    newList.add(tail.get(i));
                }
                resultList.addAll(newList);
            }
        } else {
            if (head != null && head.size() > 0) {
                if (tail != null && tail.size() > 0) {
                    for (int i = head.size() - 1; i >= 0; i--) {
                        for (int j = tail.size() - 1; j >= 0; j--) {
                            // 获取旧的ID
                            String oldID = head.get(i).getOriginal_index();
                            // 获取新的ID
                            String newID = tail.get(j).getOriginal_index();
                            if (oldID.equals(newID)) {
                                tail.remove(j);
                            }
                        }
                    }
                }
                resultList.addAll(head);
                if (tail != null && tail.size() > 0) {
                    for (int i = tail.size() - 1; i >= 0; i--) {
                        newList.add(tail.get(i));
                    }
                    resultList.addAll(newList);
                }
            }
        }
        return resultList;
    }

    // 供生命周期切面调用私有的创建逻辑
    static void performCreate(MeituanOneClickFragment fragment, Bundle bundle) {
        fragment.initOnCreate(bundle);
    }

    /**
     * These methods expose the superclass callbacks to FragmentLifecycleAdvice, because the
     * overrides below never call super themselves.
     */
    final void superOnStart() {
        super.onStart();
    }

    final void superOnHiddenChanged() {
        super.onHiddenChanged();
    }

    final void superOnPause() {
        super.onPause();
    }

    final void superOnStop() {
        super.onStop();
    }

    final void superOnResume() {
        super.onResume();
    }

    /**
     * Delegates destruction handling to FragmentLifecycleAdvice, passing this fragment.
     */
    public void handleDestroy() {
        FragmentLifecycleAdvice.onDestroy(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentLifecycleAdvice.onCreate(this, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The advice returns the content view; createContentView is the package-visible method
        // that inflates it and binds the fields.
        return FragmentLifecycleAdvice.onCreateView(this, inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        FragmentLifecycleAdvice.onPause(this);
    }

    @Override
    public void onResume() {
        FragmentLifecycleAdvice.onResume(this);
    }

    @Override
    public void onStart() {
        FragmentLifecycleAdvice.onStart(this);
    }

    @Override
    public void onStop() {
        FragmentLifecycleAdvice.onStop(this);
    }
}

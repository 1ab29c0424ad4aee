/*
 * Fragment that builds a pager of per-status order lists only for a logged-in user, then fetches
 * order counts to label the tabs. The first count result also picks the opening tab. A logged-out
 * start shows the login prompt and launches the login screen; onStart later notices the login and
 * builds the pager once, guarded by loginChecked. Tab switches, becoming visible again and several
 * bus messages refresh the visible list and reload counts. Public methods let callers refresh one
 * row, reload the current list or close the screen.
 */
package me.ele.shopcenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.lbs.uilib.widget.pager.PagerItemModel;
import com.baidu.waimai.rider.base.callback.MethodCallback;
import com.baidu.waimai.rider.base.utils.Message;
import com.baidu.waimai.rider.base.utils.MessageManager;
import me.ele.shopcenter.base.utils.TypeUtil;
import com.baidu.waimai.rider.base.widge.ComViewPager;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.BaseFragment;
import me.ele.shopcenter.R;
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.adapter.OrderAdapter;
import me.ele.shopcenter.location.activity.CityChooseActivity;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.state.StatusRefresher;
import me.ele.shopcenter.util.Analytics;
import me.ele.shopcenter.util.AppLogger;
import me.ele.shopcenter.util.ShopMapHelper;
import me.ele.shopcenter.util.ToastUtil;
import me.ele.shopcenter.listview.OrderListWait;
import me.ele.shopcenter.listview.OrderlistCancel;
import me.ele.shopcenter.listview.OrderlistDeliver;
import me.ele.shopcenter.listview.OrderlistWaitReceive;
import me.ele.shopcenter.listview.PTOrderListAll;
import me.ele.shopcenter.model.OrderCountNewModel;
import me.ele.shopcenter.model.PTOrderListModel;
import me.ele.shopcenter.sendorderservice.model.ShopListInMapModel;
import com.baidu.lbs.uilib.calendar.CalendarPopWindow;

/**
 * Order list screen with five tabs in a fixed order: 0 待接单, 1 待取货, 2 配送中, 3 取消/异常, 4 全部. Page
 * switching, refresh, initial-tab choice and tracking all index tabs by these positions, so the
 * add order in setupPager and rebuildPagerItems must match them. The lifecycle overrides at the
 * bottom hand off to the callSuper methods, which run the superclass step and then this screen's
 * own work.
 */
public class OrderListActivity extends BaseFragment implements View.OnClickListener {
    /**
     * Each numbered title sits at the pager position one below its number: TAB_TITLE_1 is at 0 and
     * TAB_TITLE_4 is at 3, while TAB_TITLE_ALL is at 4.
     */
    public static final String TAB_TITLE_ALL = "全部";
    public static final String TAB_TITLE_1 = "待接单";
    public static final String TAB_TITLE_2 = "待取货";
    public static final String TAB_TITLE_3 = "配送中";
    public static final String TAB_TITLE_4 = "取消/异常";

    /**
     * One list view per tab, created in setupPager; they stay null while no user is logged in,
     * which is why refreshCurrentTab null-checks each one.
     */
    private PTOrderListAll allOrdersList;
    private OrderListWait waitOrderList;
    private OrderlistCancel cancelOrderList;
    private OrderlistDeliver deliverOrderList;
    private OrderlistWaitReceive waitReceiveOrderList;

    /**
     * Tab models pair a list with its title; loadOrderCounts writes their counts, and they are
     * re-added to pagerItems in the same fixed order.
     */
    private PagerItemModel deliverTab;
    private PagerItemModel waitTab;
    private PagerItemModel waitReceiveTab;
    private PagerItemModel cancelTab;
    private PagerItemModel allTab;

    /**
     * Backing list handed to the pager; rebuildPagerItems clears and refills this same instance
     * rather than creating a new one.
     */
    private List<PagerItemModel> pagerItems;
    @Bind(R.id.top_point)
    View topPoint;

    @Bind(R.id.vp_orderlist)
    ComViewPager mVpOrderlist;
    @Bind(R.id.drawerlayout_at_me)
    DrawerLayout mAtMeDl;
    @Bind(R.id.lin_at_me_header)
    LinearLayout mAtMeHeaderLin;
    @Bind(R.id.lin_at_me_body)
    LinearLayout mAtMeBodyLin;
    @Bind(R.id.rel_at_me_container)
    RelativeLayout mAtMeContainerRel;
    @Bind(R.id.tv_city)
    TextView mTvCity;
    @Bind(R.id.rl_orderlist_loginfirst)
    RelativeLayout mRlLoginFirst;
    /**
     * True once the pager has been built for a logged-in user, either at creation or on the first
     * logged-in onStart, so loadData runs only once after a login.
     */
    private boolean loginChecked = false;
    /**
     * Request code for the login screen started by checkLogin, matched again in onActivityResult.
     */
    private final int REQUEST_LOGIN = 0x123;
    private CalendarPopWindow calendarPicker;
    // 传递的参数
    public static String SEND_MODEL_KEY = "sendModel";
    /**
     * Both keys name the extras that the type-451 event fills with the send and receive points for
     * the add-order screen.
     */
    public static String RECEIVE_MODEL_KEY = "receiveModel";
    private String cityName = "";
    private String tabTitle;
    private boolean needsRefresh;
    private static double unusedAmount = 0d;
    /**
     * Its refresh flag is set to true just before the current tab is refreshed, in onStart and on
     * message type 42.
     */
    private StatusRefresher statusRefresher = new StatusRefresher();


    /**
     * Stays true until a count response clears it; while true, a count result may choose the
     * opening tab, and onResume skips its own count request because setupPager has already sent
     * one.
     */
    private boolean initialLoad = true;

    private DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
        }

        @Override
        public void onDrawerOpened(View drawerView) {
        }

        @Override
        public void onDrawerClosed(View drawerView) {
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }
    };


    /**
     * onCreate(Bundle) 调用
     */
    private void invokeSuperOnCreate(Bundle savedInstanceState) {
        // Only the superclass runs here; inflation, login checking and data loading happen in
        // createContentView.
        super.onCreate(savedInstanceState);
    }

    @Nullable
    final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the returned view is handed back
        // from onCreateView.
        View view = inflater.inflate(R.layout.activity_order_list, container, false);
        // findViews must run first, because checkLogin uses mRlLoginFirst and loadData uses
        // mVpOrderlist.
        findViews(view);
        checkLogin();
        loadData();
        return view;
    }

    private void findViews(View view) {
        mVpOrderlist = (ComViewPager) view.findViewById(R.id.vp_orderlist);
        mAtMeDl = (DrawerLayout) view.findViewById(R.id.drawerlayout_at_me);
        mAtMeHeaderLin = (LinearLayout) view.findViewById(R.id.lin_at_me_header);
        mAtMeBodyLin = (LinearLayout) view.findViewById(R.id.lin_at_me_body);
        mAtMeContainerRel = (RelativeLayout) view.findViewById(R.id.rel_at_me_container);
        mTvCity = (TextView) view.findViewById(R.id.tv_city);
        mRlLoginFirst = (RelativeLayout) view.findViewById(R.id.rl_orderlist_loginfirst);
        // Locking the drawer closed keeps swipe gestures from opening it.
        mAtMeDl.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    private void checkLogin() {
        // When logged out, this shows the login prompt and starts the login screen for a result;
        // setting loginChecked to false makes onStart build the pager once a login is detected.
        if (!AccountManager.getInstance().isLoggedIn()) {
            mRlLoginFirst.setVisibility(View.VISIBLE);
            Intent ii = new Intent(activity, PTLoginActivity.class);
            startActivityForResult(ii, REQUEST_LOGIN);
            loginChecked = false;
        }else{
            loginChecked = true;
        }

    }

    /**
     * 点击'选择城市',打开城市选择页面
     */
    @OnClick(R.id.tv_city)
    protected void chooseCity() {
        Intent i = new Intent(activity, CityChooseActivity.class);
        i.putExtra("city_id", AccountManager.getInstance().getCityId());
        activity.startActivity(i);
    }

    protected void loadData() {
        // A logged-out call does nothing, leaving all lists, tabs and pagerItems null.
        if (AccountManager.getInstance().isLoggedIn()) {
            setupPager();
            reservedHook();
        }
    }

    private void reservedHook() {

    }

    /**
     * 加载ViewPager 相关界面
     */
    private void setupPager() {
        // A new list and new list views are created on every call.
        pagerItems = new ArrayList<>();
        MethodCallback callback = new MethodCallback() {
            @Override
            public void callback() {
            }
        };

        allOrdersList = new PTOrderListAll(activity);
        waitOrderList = new OrderListWait(activity);
        deliverOrderList = new OrderlistDeliver(activity);
        waitReceiveOrderList = new OrderlistWaitReceive(activity);
        cancelOrderList = new OrderlistCancel(activity);

        // 把OrderListActivity 注册到list
        allOrdersList.setOrderListActivity(this);
        waitReceiveOrderList.setOrderListActivity(this);

        // All five lists share one callback whose callback method does nothing.
        allOrdersList.setMethodCallback(callback);
        waitOrderList.setMethodCallback(callback);
        deliverOrderList.setMethodCallback(callback);
        waitReceiveOrderList.setMethodCallback(callback);
        cancelOrderList.setMethodCallback(callback);

        // waitReceiveTab takes TAB_TITLE_1 and is added first below, so it lands at index 0; each
        // title's number matches its position plus one.
        waitTab = new PagerItemModel(waitOrderList, TAB_TITLE_2);
        deliverTab = new PagerItemModel(deliverOrderList, TAB_TITLE_3);
        waitReceiveTab = new PagerItemModel(waitReceiveOrderList, TAB_TITLE_1);
        cancelTab = new PagerItemModel(cancelOrderList, TAB_TITLE_4);
        allTab = new PagerItemModel(allOrdersList, TAB_TITLE_ALL);

        pagerItems.add(waitReceiveTab);
        pagerItems.add(waitTab);
        pagerItems.add(deliverTab);
        pagerItems.add(cancelTab);
        pagerItems.add(allTab);

        mVpOrderlist.setList(pagerItems);
        // Counts are requested as soon as the pager has its list; the response arrives
        // asynchronously and may switch tabs while initialLoad is still true.
        loadOrderCounts();

        String s = activity.getIntent().getStringExtra("orderType");
        // Maps the orderType extra to a start tab: 7 to 1, 8 to 2, 9 to 3, 10 to 4, and any other
        // parsed value to 0. For example, "9" opens position 3 (取消/异常).
        int tabPosition = TypeUtil.parseInt(s);
        int position = 0;
        switch (tabPosition) {
            case 7:
                position = 1;
                break;
            case 8:
                position = 2;
                break;
            case 9:
                position = 3;
                break;
            case 10:
                position = 4;
                break;
            default:
                position = 0;
                break;
        }


        // This start tab is provisional: a successful first count response selects again by
        // counts. The selection here happens before the page listener below is registered.
        if (position < pagerItems.size() && position >= 0) {
            setPagerItem(position);
        }


        mVpOrderlist.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every selection records an analytics event, reloads that position's list and
                // requests counts again; the positions follow the add order in setupPager.
                trackPageView(position);
                switch (position) {

                    case 0:
                        waitReceiveOrderList.refreshData();
                        loadOrderCounts();

                        break;
                    case 1:
                        waitOrderList.refreshData();
                        loadOrderCounts();

                        break;

                    case 2:
                        deliverOrderList.refreshData();
                        loadOrderCounts();

                        break;
                    case 3:
                        cancelOrderList.refreshData();
                        loadOrderCounts();

                        break;
                    case 4:
                        allOrdersList.refreshData();
                        loadOrderCounts();

                        break;
                    default:
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void rebuildPagerItems() {
        // 清空集合，按原顺序重新加入
        pagerItems.clear();
        pagerItems.add(waitReceiveTab);
        pagerItems.add(waitTab);
        pagerItems.add(deliverTab);
        pagerItems.add(cancelTab);
        pagerItems.add(allTab);

        mVpOrderlist.setList(pagerItems);
    }



    final void callSuperOnResume() {
        super.onResume();
        // Skips the count request on the first resume after creation, since setupPager already
        // sent one and only a count response clears initialLoad.
        if (AccountManager.getInstance().isLoggedIn() && !initialLoad) {
            loadOrderCounts();

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, counts and the visible list are reloaded; if the pager
        // was never built, the count callbacks skip the tab updates because the tab models are
        // null.
        if (!hidden) {

            loadOrderCounts();
            refreshCurrentTab();
        }
    }

    final void callSuperOnStart() {
        super.onStart();
        // Login finishes in another screen, so onStart is where it is noticed. The first logged-in
        // start after a logged-out creation builds the pager, and every logged-in start hides the
        // prompt and refreshes the visible tab.
        if (AccountManager.getInstance().isLoggedIn()) {

            if (!loginChecked) {
                loginChecked = true;
                loadData();
            }
            mRlLoginFirst.setVisibility(View.GONE);
            statusRefresher.setRefresh(true);
            refreshCurrentTab();
        }
    }

    private void refreshCurrentTab() {
        // The pager check covers a view that was never created, and the per-list checks cover a
        // logged-out state in which setupPager never ran.
        if (mVpOrderlist != null) {

            int currentPosition = mVpOrderlist.getCurrentItem();
            switch (currentPosition) {
                case 0:
                    if (waitReceiveOrderList != null) {
                        waitReceiveOrderList.refreshData();
                    }
                    break;

                case 1:
                    if (waitOrderList != null) {
                        waitOrderList.refreshData();
                    }
                    break;

                case 2:
                    if (deliverOrderList != null) {
                        deliverOrderList.refreshData();
                    }
                    break;

                case 3:
                    if (cancelOrderList != null) {
                        cancelOrderList.refreshData();
                    }
                    break;
                case 4:
                    if (allOrdersList != null) {
                        allOrdersList.refreshData();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 查询各个页签的订单数量
     */
    private void loadOrderCounts() {
        // On success, counts go to the four status tabs, and the all tab gets none. Then the pager
        // list is rebuilt, and the first load chooses the opening tab. A null model changes
        // nothing and leaves initialLoad set.
        activity.getNetInterface().getOrderCount(new ResponseCallback<OrderCountNewModel>(activity) {
            @Override
            public void onSuccess(OrderCountNewModel model) {
                super.onSuccess(model);
                if (model != null) {

                    // The tab models are null until setupPager runs, so counts that arrive without
                    // a pager are dropped.
                    if (waitReceiveTab != null && waitTab != null && deliverTab != null && cancelTab != null) {
                        waitReceiveTab.setCount(model.getWaitreceive());
                        waitTab.setCount(model.getWait());
                        deliverTab.setCount(model.getDelivery());
                        cancelTab.setCount(model.getFail());

                        rebuildPagerItems();
                        selectInitialTab(model);

                    }
                    // Cleared by any non-null response, even one that arrived before the tabs
                    // existed, so later responses never move the tab.
                    initialLoad = false;
                }

            }

            @Override
            public void onFailure(int errno, String errmsg) {
                super.onFailure(errno, errmsg);
                // On failure the four counts are zeroed; initialLoad is cleared only when the tabs
                // exist.
                if (waitReceiveTab != null && waitTab != null && deliverTab != null && cancelTab != null) {
                    waitReceiveTab.setCount(0);
                    waitTab.setCount(0);
                    deliverTab.setCount(0);
                    cancelTab.setCount(0);

                    // A failed first load opens position 4, the all tab, because there are no
                    // counts to pick a status tab.
                    if (initialLoad) {
                        setPagerItem(4);
                    }
                    initialLoad = false;

                    rebuildPagerItems();
                }
            }
        });
    }

    /**
     * 只有初始化时的那个tab下标才会改变
     */
    private void selectInitialTab(OrderCountNewModel model) {
        if (initialLoad) {
            // Picks the first position, in pager order, whose count is positive. For example,
            // waitreceive 0, wait 3 and delivery 5 select position 1 (待取货); four zeros select
            // position 4 (全部).
            if (model.getWaitreceive() > 0) {
                setPagerItem(0);
            } else if (model.getWait() > 0) {
                setPagerItem(1);
            } else if (model.getDelivery() > 0) {
                setPagerItem(2);
            } else if (model.getFail() > 0) {
                setPagerItem(3);
            } else {
                setPagerItem(4);
            }
        }
    }

    private void setPagerItem(int position) {
        // Positions 0 to 4 pass through unchanged, and any other value falls back to 0; for
        // example, 7 selects the first tab.
        switch (position) {
            case 0:
                mVpOrderlist.setCurrentItem(0);
                break;
            case 1:
                mVpOrderlist.setCurrentItem(1);
                break;
            case 2:
                mVpOrderlist.setCurrentItem(2);
                break;
            case 3:
                mVpOrderlist.setCurrentItem(3);
                break;
            case 4:
                mVpOrderlist.setCurrentItem(4);
                break;
            default:
                mVpOrderlist.setCurrentItem(0);
                break;
        }

    }

    private void trackPageView(int position) {
        // Event ids are keyed by pager position; an unknown position is tracked with the same id
        // as position 4.
        switch (position) {
            case 0:
                // 待接单
                Analytics.trackEvent("105769", "order");
                break;
            case 1:
                //待取货
                Analytics.trackEvent("105768", "order");
                break;
            case 2:
                //配送中
                Analytics.trackEvent("105767", "order");
                break;
            case 3:
                //取消/异常
                Analytics.trackEvent("105766", "order");
                break;
            case 4:
                //全部
                Analytics.trackEvent("105765", "order");
                break;
            default:
                Analytics.trackEvent("105765", "order");
                break;
        }
    }

    /**
     * 进入余额首页
     */
    public void openBalanceHome() {

        Intent walletIntent = new Intent(activity, PTBalanceHomeActivity.class);
        startActivity(walletIntent);
    }

    @Override
    public void onEvent(Message message) {
        // A null message is ignored, and types not handled here go to the superclass.
        if (message != null) {
            switch (message.getType()) {
                case 1:
                    // Type 1 leaves the screen through closeActivity, which also posts message 43.
                    closeActivity();
                    break;
                case 29:
                    // Type 29 jumps back to the first tab when the pager exists.
                    if (mVpOrderlist != null)
                        mVpOrderlist.setCurrentItem(0);
                    break;
                case 30:
                    if (mVpOrderlist != null) {
                    }
                    break;
                case 35:
                    if (AccountManager.getInstance().isAvailable() && AccountManager.getInstance().isLoggedIn()) {
                    }
                    break;

                case 42: {
                    // Type 42 is handled only while the host activity reports being in front and
                    // the message text is non-empty. The text is reported through the presenter,
                    // and the visible tab is refreshed without waiting for that report to finish.
                    if (activity.isFront()) {


                        String messageContent = message.getMessage();
                        if (!TextUtils.isEmpty(messageContent)) {
                            getPresenter().reportOrderMessage(messageContent, new ResponseCallback<Void>(activity) {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    super.onSuccess(aVoid);
                                }
                            });

                            statusRefresher.setRefresh(true);
                            refreshCurrentTab();
                        }
                    }
                    break;
                }

                case 451:
                    // For type 451, getWhat() must hold a PTOrder, or this cast throws
                    // ClassCastException. The order supplies the send and receive points for the
                    // send-order screen, opened bound as before.
                    PTOrderListModel.PTOrder order = (PTOrderListModel.PTOrder) message.getWhat();
                    ShopListInMapModel sendModel = ShopMapHelper.getInstance().getSendModel(activity, order);
                    ShopListInMapModel receiveModel = ShopMapHelper.getInstance().getReceiveModel(order);
                    Intent addOrder = new Intent(activity, me.ele.shopcenter.sendorder.activity.AddOrderActivity.class);
                    addOrder.putExtra(SEND_MODEL_KEY, sendModel);
                    addOrder.putExtra(RECEIVE_MODEL_KEY, receiveModel);
                    addOrder.putExtra("is_bind", true);
                    activity.startActivity(addOrder);
                    break;

                default:
                    super.onEvent(message);
                    break;
            }
        }
    }

    /**
     * 退出当前界面到首页
     */
    public void exitWithNotify() {
        // Takes the same path as message type 1.
        closeActivity();

    }

    public void closeActivity() {
        // Posts message 43 to listeners, then ends the host activity and applies the exit
        // animation pair.
        MessageManager.getInstance().notify(43);

        activity.doFinish();
        activity.overridePendingTransition(R.anim.home_static, R.anim.orderlist_exit);
    }

    /**
     * 点击listview / 详情 根据条件刷新
     */
    public void refreshOrderItem(Context context, final String statusType, final OrderAdapter adapter, int firstRecord, int maxResults, final int position, String orderID) {
        ((BaseActivity) context).getNetInterface().getOrderList("all", "1", "" + maxResults, orderID, new ResponseCallback<PTOrderListModel>((BaseActivity) context) {
            @Override
            public void onSuccess(PTOrderListModel orderListModel) {
                super.onSuccess(orderListModel);

                // Fetches a single order by orderID and reconciles the row at position. On the
                // waitreceive list, an order whose status has changed is removed and counts are
                // reloaded; for example, a fetched status of "wait" removes the row. Otherwise the
                // row is replaced with the fresh copy, and an empty or null result leaves it
                // untouched. The context is cast to BaseActivity, so any other context throws
                // ClassCastException.
                if (orderListModel != null && orderListModel.getList() != null && orderListModel.getList().size() > 0) {

                    final PTOrderListModel.PTOrder oneOrder = (PTOrderListModel.PTOrder) orderListModel.getList().get(0);
                    // 待接单列表中的订单状态已变化时移除，并重新查询各个页签的数量
                    if ("waitreceive".equals(statusType) && !"waitreceive".equals(oneOrder.getOrder_stauts_type())) {
                        adapter.removeItem(position);
                        loadOrderCounts();
                    } else {
                        adapter.replaceItem(position, oneOrder);
                    }
                }

                // Logged on every success, including empty results.
                AppLogger.log("success : " + orderListModel);
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                super.onFailure(errno, errmsg);
                AppLogger.log("message : " + errmsg);
            }
        });
    }

    /**
     * 手动刷新当前列表
     */
    public void refreshCurrentList() {
        if (mVpOrderlist != null) {
            int currentItem = mVpOrderlist.getCurrentItem();
            // Only positions 0 and 4 reload through loadOrders; other positions are left
            // unchanged.
            if (currentItem == 0) {
                if (waitReceiveOrderList != null) {
                    waitReceiveOrderList.loadOrders();
                }
            } else if (currentItem == 4) {
                if (allOrdersList != null) {
                    allOrdersList.loadOrders();
                }
            }

        }
    }

    /**
     * 返回DrawerLayout
     */
    public DrawerLayout getDrawerLayout() {
        // Null until the fragment's view has been created.
        return mAtMeDl;
    }


    private void onClickReserved(View v) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful login result that still leaves no logged-in account closes the screen. A
        // cancelled login does nothing here, and onStart keeps the prompt showing.
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            if (!AccountManager.getInstance().isLoggedIn()) {
                closeActivity();
            }
        }
        /** 添加调度费返回列表刷新 **/
        if (requestCode == 1912) {
            // Result code 1272 for request 1912 counts as success and reloads the current list;
            // any other result code shows the failure toast.
            if (resultCode == 1272) {
                ToastUtil.show("添加调度费成功！");
                refreshCurrentList();
            } else {
                ToastUtil.show("添加调度费失败！");
            }
        }
    }

    static void accessOnCreate(OrderListActivity fragment, Bundle savedInstanceState) {
        // Static forwarders let onCreate and onClick reach the private helpers.
        fragment.invokeSuperOnCreate(savedInstanceState);
    }

    static void accessOnClick(OrderListActivity fragment, View view) throws Throwable {
        // This signature declares Throwable, so onClick has to catch it and rethrow.
        fragment.onClickReserved(view);
    }

    final void invokeDestroy() {
        super.onDestroy();
    }

    final void callSuperOnPause() {
        super.onPause();
    }

    final void callSuperOnStop() {
        super.onStop();
    }

    public void invokeDestroyHook() {
        invokeDestroy();
    }

    @Override
    public void onClick(View view) {
        try {
            // rethrow lets checked exceptions pass even though onClick declares none.
            accessOnClick(this, view);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        accessOnCreate(this, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the layout from createContentView, which also runs the login check and the first
        // data load.
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        callSuperOnPause();
    }

    @Override
    public void onResume() {
        callSuperOnResume();
    }

    @Override
    public void onStart() {
        callSuperOnStart();
    }

    @Override
    public void onStop() {
        callSuperOnStop();
    }

    // 不经声明地重新抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown unchanged;
        // the RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

}

/*
 * Shows one order's detail screen. It reads the order number from the launching intent, fetches
 * the detail off the main thread, and binds the result into a status header, a content list, a map
 * and a floating panel. The order status chooses the layout: four in-progress statuses get a
 * map-backed peek layout and schedule the next poll through the poller, while any other status
 * gets a full list and stops polling. Resume, retry and refresh taps, an activity result and bus
 * events all start fetches, and each fetch first cancels and resets the poller. Bus events also
 * deliver the sheet's peek height and a photo URL to show full screen.
 */
package me.ele.shopcenter.order.activity;

import app.toast.ToastHelper;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.model.LatLng;
import com.socks.library.KLog;

import app.lifecycle2.BaseActivity2;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import me.ele.lpdfoundation.network.ErrorResponse;
import me.ele.shopcenter.base.push.model.PushMessage;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.EventMessage;
import me.ele.shopcenter.base.utils.NumberCheckUtil;
import me.ele.shopcenter.base.utils.AppInitUtil;
import me.ele.shopcenter.order.R2;
import me.ele.shopcenter.order.activity.detail.behavior.FloatLayoutBehavior;
import me.ele.shopcenter.order.activity.detail.behavior.TwoStagesBottomSheetBehavior;
import me.ele.shopcenter.order.model.OrderDetailModel;
import me.ele.shopcenter.order.view.detail.GradientBlueOverlayView;
import me.ele.shopcenter.order.view.detail.MapTopCoverView;
import me.ele.shopcenter.order.view.detail.OrderDetailContentView;
import me.ele.shopcenter.order.view.detail.OrderDetailErrorView;
import me.ele.shopcenter.order.view.detail.OrderDetailFloatLayout;
import me.ele.shopcenter.order.view.detail.OrderDetailMenuContainer;
import me.ele.shopcenter.order.view.detail.OrderDetailRefreshButton;
import me.ele.shopcenter.order.view.detail.OrderRiderTemperatureHintView;
import me.ele.shopcenter.order.view.detail.StatusContainerView;
import me.ele.shopcenter.order.view.detail.ToolbarLayout;

import org.greenrobot.eventbus.Subscribe;

import app.account.StatusBarDarkMode;
import app.account.StatusBarUtils;

import app.holder2.IntHolder;
import app.holder2.StringHolder;

import app.order.OrderRepository;
import app.order.detail.OrderDetailPoller;
import app.order.map.OrderMapController;
import app.rx.support.RxSchedulers;

import mainthread.MainSchedulers;
import merchant.verify.CommonSubscriber;
import tracking.UtTracker;
import session.UserSession;
import amap.ReadyCallback;
import image.ImageLoader2;

/**
 * Registered under a router path so it can be opened by path. It also registers itself as a sheet
 * callback so it can fade the toolbar icon while the sheet slides.
 */
@Route(path = "/order/detail")
public class PTOrderDetailActivity extends BaseActivity2 implements TwoStagesBottomSheetBehavior.BottomSheetCallback {
    @BindView(R2.id.or_toolbar)
    Toolbar toolbar;
    @BindView(R2.id.or_map_toolbar_layout)
    ToolbarLayout toolbarLayout;
    @BindView(R2.id.or_status_container)
    StatusContainerView statusContainer;
    @BindView(R2.id.or_order_detail_float_layout)
    OrderDetailFloatLayout floatLayout;
    @BindView(R2.id.or_detail_list)
    NestedScrollView detailList;
    @BindView(R2.id.or_blue_overlay)
    GradientBlueOverlayView blueOverlayView;
    @BindView(R2.id.or_order_detail_menu_container)
    OrderDetailMenuContainer menuContainer;
    @BindView(R2.id.or_order_detail_content_view)
    OrderDetailContentView detailContentView;
    @BindView(R2.id.or_map_top_cover_view)
    MapTopCoverView mapTopCover;
    @BindView(R2.id.or_error_view)
    OrderDetailErrorView errorView;
    @BindView(R2.id.or_order_detail_refresh_button)
    OrderDetailRefreshButton refreshButton;
    @BindView(R2.id.pickupPhotoFull)
    ImageView pickupPhotoFull;
    @BindView(R2.id.or_temperature_hint_layout)
    OrderRiderTemperatureHintView riderTemperatureHintLayout;

    /**
     * Built in onCreate with the order number read at that time. It draws the map, receives the
     * detail for pending orders, and is paused, resumed and detached along with the activity.
     */
    OrderMapController mapController;

    /**
     * Attached to the detail list in onCreate only when the list's layout params are
     * CoordinatorLayout params. Its peek height comes from the IntHolder event.
     */
    TwoStagesBottomSheetBehavior topSheetBehavior;
    FloatLayoutBehavior floatBehavior;


    public String orderNo;

    /**
     * Set from the intent and cleared by consumeOutOrderCancel after a valid load, so the status
     * refresh runs once per intent.
     */
    public boolean isOutOrderCancel; // 是否是外卖取消通知进入订单详情

    /**
     * True until the first onResume. It decides whether that fetch shows progress and whether
     * initOrderLoad treats a missing order number as an error.
     */
    boolean firstLoad = true;

    /**
     * Schedules and cancels the repeated fetch loop. It is created in onCreate before any fetch
     * can run.
     */
    private OrderDetailPoller controller;
    /**
     * Set by the first valid response and never reset. After that, invalid responses are skipped
     * instead of showing the error view.
     */
    private boolean dataLoaded = false;

    /**
     * Returns true when the response must be discarded: it is null, or it has neither an order
     * number nor a partner order code. Before any valid response, a discarded one reports an error
     * and shows the error view. Once valid data has arrived, a poll returning such data is only
     * logged, so the screen keeps the last good detail.
     */
    private boolean validateModel(OrderDetailModel data) {
        if (!dataLoaded) {
            if (data == null || (TextUtils.isEmpty(data.getOrder_no()) && TextUtils.isEmpty(data.getPartnerOrderCode()))) {
                CommonUtils.reportError("获取订单详情失败");
                showErrorView(true);
                return true;
            }
        } else {
            if (data == null || (TextUtils.isEmpty(data.getOrder_no()) && TextUtils.isEmpty(data.getPartnerOrderCode()))) {
                KLog.w("[PTOrderDetailActivity]", "轮询中遇到空订单号，跳过::data:" + data);
                return true;
            }
        }

        dataLoaded = true;
        return false;
    }


    /**
     * 如果是外卖取消进入订单详情，刷新订单
     */
    private void consumeOutOrderCancel() {
        if (isOutOrderCancel) {
            detailContentView.refreshOrderStatus();
        }
        // Cleared even when it was already false, so later polls and refreshes never repeat the
        // status refresh unless a new intent sets it again.
        isOutOrderCancel = false;
    }

    /**
     * Also called from initOrderLoad on a new intent, so orderNo and the cancel flag follow
     * whatever getIntent returns at that moment.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            orderNo = getIntent().getStringExtra("order_no");
            isOutOrderCancel = getIntent().getBooleanExtra("is_out_order_cancel", false);
        }
    }

    /**
     * 0 before the first bind, 1 for the peek layout and 2 for the full layout. Starting at 0
     * means the first bind always applies one of the two layouts.
     */
    private int currentLayoutState = 0;

    /**
     * Null or empty input becomes an empty string first, because switching on a null String throws
     * NullPointerException. For example, null becomes "", falls to the default case and returns
     * false.
     */
    public static boolean isPendingStatus(String orderStatusType) {
        if (TextUtils.isEmpty(orderStatusType)) {
            orderStatusType = "";
        }

        switch (orderStatusType) {
            case "waitreceive":
            case "wait":
            case "waitshop":
            case "delivery":
                return true;
            default:
                return false;
        }
    }

    /**
     * Peek layout for in-progress orders. The sheet cannot be hidden and goes to state 4, the map
     * and floating panel are shown, and both the refresh and the locate buttons refetch the detail
     * and reload the map.
     */
    private void showPeekLayout() {
        topSheetBehavior.setHideable(false);
        topSheetBehavior.setState(4);
        topSheetBehavior.addBottomSheetCallback(floatLayout);
        mapController.setMapVisibility(View.VISIBLE);
        // When the map reports a change, the button switches back to its refresh action.
        mapController.setMapChangeCallback(new ReadyCallback() {
            @Override
            public void onReady() {
                refreshButton.setAction(OrderDetailRefreshButton.Action.REFRESH);
            }
        });
        floatLayout.setVisibility(View.VISIBLE);
        refreshButton.setOnRefreshListener(new OrderDetailRefreshButton.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestOrderDetail(false);
                mapController.reload();
            }
        });
        refreshButton.setOnLocateListener(new OrderDetailRefreshButton.OnLocateListener() {
            @Override
            public void onLocate() {
                requestOrderDetail(false);
                mapController.reload();
            }
        });
        toolbar.setVisibility(View.VISIBLE);
        mapTopCover.setVisibility(View.VISIBLE);
    }

    /**
     * Full layout for orders no longer pending. The sheet may hide and goes to state 3, then
     * animates to expanded once it settles. The map, floating panel and map cover are hidden.
     */
    private void showFullLayout() {
        topSheetBehavior.setHideable(true);
        topSheetBehavior.setState(3);
        topSheetBehavior.addSettledListener(new TwoStagesBottomSheetBehavior.SettledListener() {
            @Override
            public void onSettled(TwoStagesBottomSheetBehavior behavior) {
                behavior.animateToExpanded();
            }
        });
        mapController.setMapVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        floatLayout.setVisibility(View.GONE);
        mapTopCover.setVisibility(View.GONE);
    }

    private void showErrorView(boolean show) {
        if (show) {
            displayErrorView();
        } else {
            hideErrorView();
        }
    }

    /**
     * 设置Behavior
     */
    private void setBehavior(View view, CoordinatorLayout.Behavior behavior) {
        // A view whose layout params are not CoordinatorLayout params is left without a behavior.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof CoordinatorLayout.LayoutParams) {
            // 判断LayoutParams是这个类型
            CoordinatorLayout.LayoutParams param = (CoordinatorLayout.LayoutParams) lp;  //强制转型
            param.setBehavior(behavior);
        }
    }

    private void switchLayoutState(int state) {
        // A repeat of the current state returns early, so the listeners added by the show methods
        // are added only on a real transition.
        if (state == currentLayoutState) {
            return;
        }
        currentLayoutState = state;
        if (state == 1) {
            showPeekLayout();
        } else if (state == 2) {
            showFullLayout();
        }
    }

    private void bindOrderDetail(OrderDetailModel data) {
        // A null detail, passed on failure, is replaced with an empty model so the poller and the
        // views still receive an object.
        if (data == null) {
            data = new OrderDetailModel();
        }
        controller.setOrderDetail(data);

        reportStatusType(data.getOrder_status_type());

        // Example: "delivery" is pending, so the peek layout is used, the map gets the detail and
        // the next poll is scheduled. "" is not pending, so the full layout is used and polling
        // stops.
        boolean pending = isPendingStatus(data.getOrder_status_type());

        statusContainer.bindOrder(data, pending);
        detailContentView.updateView(data);

        if (pending) {
            switchLayoutState(1);
            updateMapOrder(data);
            controller.scheduleNextLoop();
        } else {
            switchLayoutState(2);
            // 拼好单最终状态后，取消轮询
            controller.cancelLoop();
        }

        // The temperature hint shows only when delivery info exists and carries a non-empty
        // temperature.
        if (data.getDelivery_info() != null && !TextUtils.isEmpty(data.getDelivery_info().getTemperature())) {
            riderTemperatureHintLayout.setVisibility(View.VISIBLE);
        } else {
            riderTemperatureHintLayout.setVisibility(View.GONE);
        }

        // These views, this activity and the map controller receive the sheet's state and slide
        // callbacks.
        topSheetBehavior.addBottomSheetCallback(statusContainer);
        topSheetBehavior.addBottomSheetCallback(blueOverlayView);
        topSheetBehavior.addBottomSheetCallback(menuContainer);
        topSheetBehavior.addBottomSheetCallback(toolbarLayout);
        topSheetBehavior.addBottomSheetCallback(mapTopCover);
        topSheetBehavior.addBottomSheetCallback(this);
        topSheetBehavior.addBottomSheetCallback(mapController);
    }

    @Override
    public void onStateChanged(int newState) {

    }

    @Override
    public void onSlide(int currentTopOffset, double slideOffset, boolean isDragging) {
        // Fades the toolbar navigation icon while the sheet is being dragged and is not fully
        // slid. In every other case the icon is fully opaque.
        Drawable drawable = toolbar.getNavigationIcon();
        if (drawable != null) {
            if (isDragging && slideOffset < 1.0) {
                // Alpha is 255 at the expanded offset and 0 at the half-expanded offset. For
                // example, with offsets 0 and 400 and a current offset of 100, the result is (1 -
                // 100/400) * 255 = 191.25, truncated to 191.
                final int alpha = (int) ((1.0F - ((float) currentTopOffset - TwoStagesBottomSheetBehavior.expandedOffset) / ((float) TwoStagesBottomSheetBehavior.halfExpandedOffset - TwoStagesBottomSheetBehavior.expandedOffset)) * 255.0F);
                drawable.setAlpha(alpha);
            } else {
                drawable.setAlpha(255);
            }
        }
    }

    /**
     * Runs for each new intent delivered to this activity. It re-reads the extras and fetches
     * again. A missing order number counts as an error only while firstLoad is still true.
     */
    protected void initOrderLoad() {
        readIntentExtras();
        if (firstLoad && TextUtils.isEmpty(orderNo)) {
            CommonUtils.reportError("订单id为空");
            showErrorView(true);
            return;
        }
        requestOrderDetail(firstLoad);
    }

    public void requestOrderDetail(final boolean showProgress) {
        // The poller is cancelled, paused and reset before the request, so no poll overlaps the
        // fetch and the interval starts fresh. The result is delivered on the main thread.
        controller.cancelLoop();
        controller.pause();
        controller.resetInterval();
        addSubscription(OrderRepository.getInstance().getOrderDetail(orderNo)
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(MainSchedulers.mainThread())
                .subscribe(new CommonSubscriber<OrderDetailModel>() {
                    @Override
                    public void onStart() {
                        if (showProgress) {
                            showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(OrderDetailModel data) {
                        // A discarded response leaves the current bindings as they were; only what
                        // validateModel itself shows changes.
                        if (validateModel(data)) {
                            return;
                        }

                        showErrorView(false);
                        bindOrderDetail(data);
                        consumeOutOrderCancel();
                    }

                    @Override
                    public void onFailure(ErrorResponse error) {
                        // A failure shows the error view but still binds, so the layout and the
                        // poller follow an empty model.
                        showErrorView(true);
                        bindOrderDetail(null);
                    }

                    @Override
                    public void onFinally() {
                        // Runs after either success or failure. It hides any progress and lets the
                        // refresh button's animation end after its current cycle.
                        super.onFinally();
                        hideLoading();
                        refreshButton.stopAfterCurrentCycle();
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1912 is handled. Result 1272 shows the fee-added success toast and
        // refetches with progress; any other result shows the failure toast.
        if (requestCode == 1912) {
            if (resultCode == 1272) {
                ToastHelper.showShort("添加调度费成功！");

                requestOrderDetail(true);
            } else {
                ToastHelper.showShort("添加调度费失败！");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of steps matters here. The system bar flag is applied before super.onCreate,
        // and views are bound right after setContentView. The extras are read before the map
        // controller is built, because it takes the order number. The map view goes into the
        // parent of the overlay layer and is given the shop's coordinates, parsed with
        // parseDoubleSafe.
        StatusBarUtils.applyDrawSystemBarFlag(this);
        super.onCreate(savedInstanceState);
        StatusBarDarkMode.setStatusBarDarkMode(this, true);
        AppInitUtil.updatePrivacy(true);

        setContentView(LayoutIds.or_activity_pt_order_detail);

        ButterKnife.bind(this);

        controller = new OrderDetailPoller(this);

        readIntentExtras();

        View mapContainer = findViewById(ViewIds.or_map_overlay_layer);
        mapController = new OrderMapController(activity, orderNo, "");
        LatLng latLng = new LatLng(NumberCheckUtil.parseDoubleSafe(UserSession.getShopInfo().getLatitude()),
                NumberCheckUtil.parseDoubleSafe(UserSession.getShopInfo().getLongitude()));

        mapController.createMapView(
                (ViewGroup) mapContainer.getParent(),
                savedInstanceState,
                latLng);


        setupToolbar();

        // The blue overlay follows the detail list's scroll position.
        detailList.setOnScrollChangeListener(blueOverlayView.getOnScrollListener());

        topSheetBehavior = new TwoStagesBottomSheetBehavior();
        setBehavior(detailList, topSheetBehavior);

        floatBehavior = new FloatLayoutBehavior();
        setBehavior(floatLayout, floatBehavior);
    }


    @Override
    protected void onDestroy() {
        // Releases the map and stops polling after the base class cleanup; both objects are
        // null-checked first.
        super.onDestroy();
        if (mapController != null) {
            mapController.onDetach();
        }
        if (controller != null) {
            controller.cancelLoop();
        }
    }

    @Override
    protected int getStatusBarStyle() {
        return 0;
    }

    /**
     * Receives a layout height over the event bus. It applies that height as the overlay's
     * gradient offset, the sheet's peek height, the floating behavior's top offset and the
     * floating layout's peek height, so all four stay aligned. The behaviors are null-checked; the
     * views are not.
     */
    @Subscribe
    public void onEvent(IntHolder h) {
        final int layoutHeight = h.getValue();

        blueOverlayView.setGradientOffset(layoutHeight);
        if (topSheetBehavior != null) {
            topSheetBehavior.setPeekHeight(layoutHeight);
        }
        if (floatBehavior != null) {
            floatBehavior.setTopOffset(layoutHeight);
        }

        floatLayout.setPeekHeight(layoutHeight);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the full-screen pickup photo if it is showing and consumes the key.
        // Otherwise normal back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pickupPhotoFull.getVisibility() == View.VISIBLE) {
                pickupPhotoFull.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initOrderLoad();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapController.pauseMap();
    }

    @Override
    protected void onResume() {
        // Every resume refetches, but only the first one shows progress. firstLoad is cleared
        // before that request is made.
        super.onResume();
        UtTracker.setPageName(this, "pg_orderdetail");
        mapController.resumeMap();
        if (firstLoad) {
            firstLoad = false;
            requestOrderDetail(true);
        } else {
            requestOrderDetail(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Both the arrow error layout and its arrow close the screen.
     */
    @OnClick({R2.id.or_arrow_error_layout, R2.id.or_arrow_error})
    protected void arrowErrorClick() {
        finish();
    }

    /**
     * Both location error views open route navigation for the shop from the session.
     */
    @OnClick({R2.id.location_error_layout, R2.id.location_error})
    protected void menuErrorClick() {
        openRouteNavigation();
    }

    /**
     * A non-empty URL from the event bus is loaded into the full-screen photo view and shown; an
     * empty URL is ignored. Tapping the photo or pressing back hides it again.
     */
    @Subscribe
    public void onEvent(StringHolder h) {
        final String url = h.getValue();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        pickupPhotoFull.setVisibility(View.VISIBLE);
        new ImageLoader2().loadImage(activity, url, pickupPhotoFull, 0);
    }

    @OnClick(R2.id.pickupPhotoFull)
    protected void pickupClick() {
        pickupPhotoFull.setVisibility(View.GONE);
    }

    @OnClick(R2.id.or_retry_btn)
    protected void refreshClick() {
        requestOrderDetail(true);
    }

    /**
     * Codes 60 and 545 always refetch with progress. Code 534 carries a PushMessage and refetches
     * only when its order number equals this screen's. Other codes get only the base handling.
     */
    @Override
    public void onEvent(EventMessage msg) {
        super.onEvent(msg);
        switch (msg.getCode()) {
            case 60:
                requestOrderDetail(true);
                break;
            case 534:
                // This local orderNo shadows the field, which is why the comparison uses
                // this.orderNo.
                String orderNo = ((PushMessage) msg.getData()).getOrder_no();
                if (TextUtils.equals(this.orderNo, orderNo)) {
                    requestOrderDetail(true);
                }
                break;
            case 545:
                requestOrderDetail(true);
                break;
        }
    }

    private void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }

    private void displayErrorView() {
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Whether the rider's progress is still followed: until the order is finished or cancelled.
     */
    public static boolean needsPolling(String orderStatusType) {
        // True for the same four statuses as isPendingStatus. TextUtils.equals is used, so null
        // returns false.
        return TextUtils.equals("wait", orderStatusType) || TextUtils.equals("waitshop", orderStatusType)
                || TextUtils.equals("waitreceive", orderStatusType) || TextUtils.equals("delivery", orderStatusType);
    }

    public static void reportAction(String orderStatusType) {

    }

    public static void reportExposure(String orderStatusType) {

    }

    public static void reportClick(String orderStatusType) {

    }

    private static void reportStatusType(String orderStatusType) {
    }

    /**
     * Finishing is delayed 300 ms after the navigation tap.
     */
    void setupToolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 300);
            }
        });
    }

    void openRouteNavigation() {
        // Opens the route service with the shop ID taken from the session.
        UserSession.getRouteService().openRoute(UserSession.getShopInfo().getShopId());
    }

    public String getPageId() {
        return "bx1110580";
    }

    /**
     * Within this class it is called only for pending orders, from bindOrderDetail, and it hands
     * the detail to the map controller.
     */
    public void updateMapOrder(OrderDetailModel orderDetail) {
        mapController.setOrderDetail(orderDetail);
    }
}

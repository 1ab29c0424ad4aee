/*
 * Shows one delivery order. It reads the order or its id from the launching intent, builds a
 * presenter and six view holders over the shared content view, then asks the presenter to load the
 * order. The activity implements the view interface handed to the presenter: showOrder redraws
 * every holder and the other methods show dialogs, toasts and loading state. EventBus events,
 * pull-to-refresh and activity results are forwarded to the presenter. Scrolling fades the toolbar
 * in over the height of the head layout. A spacer block is toggled after layout, and the map view
 * receives the activity's lifecycle calls.
 */
package me.ele.shopcenter.ui.orderdetail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.event.PendingResultEvent;
import me.ele.shopcenter.event.TimeTickEvent;
import me.ele.shopcenter.event.order.OrderChangedEvent;
import me.ele.shopcenter.event.order.OrderRecallSuccessEvent;
import me.ele.shopcenter.model.Order;
import me.ele.shopcenter.model.OrderCancelFee;
import me.ele.shopcenter.model.Shop;
import me.ele.shopcenter.model.js.Router;
import me.ele.shopcenter.ui.order.CancelReasonActivity;
import me.ele.shopcenter.ui.order.FlingNestedScrollView;
import me.ele.shopcenter.ui.orderdetail.mvp.contract.OrderDetailCallback;
import me.ele.shopcenter.ui.orderdetail.mvp.contract.OrderDetailView;
import me.ele.shopcenter.ui.orderdetail.presenter.OrderDetailPresenter;
import me.ele.shopcenter.ui.orderdetail.viewholder.BottomViewHolder;
import me.ele.shopcenter.ui.orderdetail.viewholder.FinanceViewHolder;
import me.ele.shopcenter.ui.orderdetail.viewholder.HeadViewHolder;
import me.ele.shopcenter.ui.orderdetail.viewholder.InfoViewHolder;
import me.ele.shopcenter.ui.orderdetail.viewholder.MapViewHolder;
import me.ele.shopcenter.ui.orderdetail.viewholder.ProgressViewHolder;
import me.ele.shopcenter.ui.web.BaseWebActivity;
import me.ele.shopcenter.ui.widget.ConfirmDialog;
import me.ele.shopcenter.ui.widget.pull.refresh.JRefreshLayout;
import me.ele.shopcenter.ui.widget.pull.refresh.RefreshHeaderView;
import me.ele.shopcenter.util.EventTracker;
import me.ele.shopcenter.util.PhoneUtils;
import me.ele.shopcenter.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fields marked Bind are filled by OrderDetailActivity$$ViewBinder.bind. initListeners
 * dereferences them, so binding must be done before onCreate reaches it.
 */
@ActivityLayout(value = R.layout.activity_order_details)
public class OrderDetailActivity extends BaseActivity
        implements OrderDetailView, JRefreshLayout.OnRefreshListener {
    /**
     * Handled in onActivityResult by calling presenter.onRecallResult. It must differ from
     * REQUEST_CANCEL_REASON (1007) so the switch there can tell the two results apart.
     */
    public static final int REQUEST_ORDER_RECALL = 1008;
    public static final String EXTRA_FROM_HISTORY = "from_history";
    /**
     * When both this extra and EXTRA_ORDER_ID are given, initViews takes the id from this
     * parcelled order.
     */
    public static final String EXTRA_ORDER_DETAILS = "order_details";
    public static final String EXTRA_ORDER_ID = "order_id";
    private static final int REQUEST_CANCEL_REASON = 1007;
    @Bind(R.id.block)
    View block;
    /**
     * Assigned in initViews, so it is null until onCreate has run that far.
     */
    OrderDetailCallback presenter;
    private boolean fromHistory;
    private HeadViewHolder headViewHolder;
    @Bind(R.id.layout_content)
    LinearLayout layoutContent;
    @Bind(R.id.layout_head)
    LinearLayout layoutHead;
    @Bind(R.id.layout_refresh)
    JRefreshLayout layoutRefresh;
    @Bind(R.id.layout_scroll)
    FlingNestedScrollView layoutScroll;

    private ProgressViewHolder progressViewHolder;
    private MapViewHolder mapViewHolder;
    private InfoViewHolder infoViewHolder;
    private FinanceViewHolder financeViewHolder;
    private BottomViewHolder bottomViewHolder;
    private ConfirmDialog deliveryFeeDialog;
    private ConfirmDialog cancelDeliveryDialog;
    @Bind(R.id.order_toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.content)
    View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new EventTracker(this).setPageId("490")
                .setEventId("2383")
                .send();
        initToolbar();
        initListeners();
        initViews(savedInstanceState);
    }

    protected void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_TITLE | ActionBar
                    .DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP);

        }
    }

    private void initListeners() {
        layoutRefresh.setOnRefreshListener(this);
        RefreshHeaderView headerView = new RefreshHeaderView(this);
        // Passes the refresh header's fling flag straight to the scroll view, letting the header
        // decide when the content may fling.
        headerView.setOnCanFlingListener(canFling -> layoutScroll.setCanFling(canFling));
        layoutRefresh.setHeaderView(headerView);
        // The title and toolbar background start fully transparent and become visible only through
        // the scroll listener below.
        tvTitle.setTextColor(Color.argb(0, 255, 255, 255));
        // mutate gives this toolbar its own drawable state, so changing the alpha does not change
        // other views sharing the same background.
        toolbar.getBackground().mutate().setAlpha(0);
        layoutScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                                       int oldScrollX, int
                                               oldScrollY) {
                // Maps scroll distance over the head height to 0..255. For example, a 400px head
                // at scrollY 100 gives 100/400*255 = 63.75, which becomes 63. At scrollY 600 it
                // gives 382, which the next line caps at 255. If the head has height 0, scrollY 0
                // gives NaN, which casts to 0, and a positive scrollY gives Infinity, which casts
                // to Integer.MAX_VALUE and is then capped.
                int alpha = (int) (scrollY / ((double) layoutHead.getHeight()) * (double) 255);
                alpha = alpha >= 255 ? 255 : alpha;
                alpha = alpha <= 0 ? 0 : alpha;
                toolbar.getBackground().mutate().setAlpha(alpha);
                // headViewHolder is assigned later in initViews. This works because scroll
                // callbacks arrive only after onCreate returns.
                headViewHolder.setTitleAlpha(alpha);
            }
        });
    }

    private void initViews(Bundle savedInstanceState) {
        Order order = null;
        String orderId = "";
        if (getIntent() != null) {
            fromHistory = getIntent().hasExtra(EXTRA_FROM_HISTORY) && getIntent().getBooleanExtra
                    (EXTRA_FROM_HISTORY, false);
            // orderId stays "" when neither extra is present. Only an EXTRA_FROM_HISTORY value of
            // true sets fromHistory.
            if (getIntent().hasExtra(EXTRA_ORDER_DETAILS)) {
                order = getIntent().getParcelableExtra(EXTRA_ORDER_DETAILS);
            }
            if (getIntent().hasExtra(EXTRA_ORDER_ID)) {
                orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
            }
            // The parcelled order's id overrides EXTRA_ORDER_ID. For example, extras with id "A"
            // and an order whose id is "B" give "B".
            if (null != order) {
                orderId = order.getOrderId();
            }
        }
        presenter = new OrderDetailPresenter(this, order, orderId);
        // All holders search the same root view. The map holder also gets the presenter and the
        // saved state, and the info and bottom holders receive fromHistory.
        headViewHolder = new HeadViewHolder(view);

        progressViewHolder = new ProgressViewHolder(view);

        mapViewHolder = new MapViewHolder(view, presenter, savedInstanceState);

        infoViewHolder = new InfoViewHolder(view, fromHistory);

        financeViewHolder = new FinanceViewHolder(view);

        bottomViewHolder = new BottomViewHolder(view, fromHistory, presenter);

        presenter.setOrder(order);
        // Requests the order data. The result is expected back through showOrder, and
        // finishRefresh ends a pull-to-refresh.
        presenter.loadOrder();
    }

    private void scheduleBlockUpdate() {
        // Posting defers the check until after the pending layout pass, because measured heights
        // read before layout are 0 or stale.
        layoutContent.post(this::updateBlockVisibility);
    }

    /**
     * 内容高度（不含占位块）介于滚动区域高度与滚动区域加工具栏高度之间时显示占位块，否则隐藏。
     */
    private void updateBlockVisibility() {
        int scrollHeight = layoutScroll.getMeasuredHeight();
        int toolbarHeight = toolbar.getMeasuredHeight();
        int contentHeight = layoutContent.getMeasuredHeight();
        // The block's own height is taken out, so the decision rests only on the real content.
        // Without this, showing the block would enlarge the content and the next check could hide
        // it again.
        if (block.getVisibility() == View.VISIBLE) {
            contentHeight -= block.getMeasuredHeight();
        }
        // For example, with scroll 1000, toolbar 100 and content 1050, the block is shown. With
        // content 1000 or 1200 it is hidden.
        if (contentHeight > scrollHeight && contentHeight < scrollHeight + toolbarHeight) {
            block.setVisibility(View.VISIBLE);
        } else {
            block.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh simply reloads the order. The spinner keeps running until the presenter
        // calls finishRefresh.
        presenter.loadOrder();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_order_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Customer service is handled here. Any other item, including the home/up button, falls
        // through to the base class, and its result is returned.
        boolean handled = true;
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_customer_service:
                //handle customer service
                new EventTracker(this).setPageId("530")
                        .setEventId("3015").send();
                Shop shop = AppSession.getShop();
                // With no customer-service URL, a failure toast is shown instead of opening a
                // page.
                if (TextUtils.isEmpty(shop.getCustomerServiceUrl())) {
                    ToastUtil.show(R.string.toast_action_failure);
                } else {
                    Router router = new Router(shop.getCustomerServiceUrl(), PhoneUtils.getString(R.string
                            .custom_service_online));
                    // Marks the URL as complete, so it is used as given with the localized title.
                    router.setFullUrl(true);
                    BaseWebActivity.start(this, router);
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        new EventTracker(this).setPageId("490").send();
        // Rechecks the spacer block on each resume, since sizes may have changed while the screen
        // was away.
        scheduleBlockUpdate();
        presenter.resume();
        // Forwards the activity lifecycle to the map view when the holder has one. onPause,
        // onSaveInstanceState and onDestroy below do the same.
        if (mapViewHolder.getMapView() != null) mapViewHolder.getMapView().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
        if (mapViewHolder.getMapView() != null) mapViewHolder.getMapView().onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapViewHolder.getMapView() != null) mapViewHolder.getMapView().onSaveInstanceState
                (outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapViewHolder.getMapView() != null) mapViewHolder.getMapView().onDestroy();
        // Removing the info-window adapter drops the map's reference to it.
        if (mapViewHolder.getMap() != null) mapViewHolder.getMap().setInfoWindowAdapter(null);
        // Dismisses any open dialogs so none outlives the destroyed activity window. This includes
        // the ones owned by the bottom holder.
        if (deliveryFeeDialog != null) deliveryFeeDialog.dismiss();
        if (cancelDeliveryDialog != null) cancelDeliveryDialog.dismiss();
        bottomViewHolder.dismissDialogs();
    }

    /**
     * 通过EventBus收到订单改变事件。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderChangedEvent(OrderChangedEvent event) {
        presenter.onOrderChanged(event);
    }

    /**
     * 通过EventBus收到倒计时刷新事件。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeTickEvent(TimeTickEvent event) {
        presenter.onTimeTick();
    }

    /**
     * EventBus响应处理。增加配送费、取消订单、创建订单等事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPendingResultEvent(PendingResultEvent event) {
        // Only these three action strings are forwarded. Results for any other action are ignored.
        switch (event.getAction()) {
            case "CREATE_ORDER":
                presenter.onCreateOrderResult(event);
                break;
            case "MERCHANT_ADD_FEE":
                presenter.onAddFeeResult(event);
                break;
            case "MERCHANT_CANCEL":
                presenter.onCancelResult(event);
                break;
            default: //nothing to do
                break;
        }
    }

    /**
     * 接收的取消订单成功事件。如果当前订单被取消了，应finish此页面。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderRecallSuccessEvent(OrderRecallSuccessEvent event) {
        // Closes the screen only when a loaded order has the same id as the recalled one. With no
        // order loaded, nothing happens.
        if (presenter.getOrder() != null && TextUtils.equals(event.orderId, presenter.getOrder().getOrderId())) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored. For a cancel reason, the order is read from
        // "key_order" and the result type from "key_result_type", which is -1 when absent.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CANCEL_REASON:
                    Order order = data.getParcelableExtra("key_order");
                    int resultType = data.getIntExtra("key_result_type", -1);
                    presenter.onCancelReasonResult(order, resultType);
                    break;
                case REQUEST_ORDER_RECALL:
                    presenter.onRecallResult();
                    break;
                default: //nothing to do
                    break;
            }
        }
    }

    /**
     * 显示正在加载进度条
     */
    @Override
    public void showLoading() {
        // Uses loadingDialog from the base activity, which hideLoading dismisses.
        loadingDialog.show(getSupportFragmentManager());
    }

    /**
     * 隐藏正在加载进度条
     */
    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showOrder(Order order) {
        // A null order leaves all holders unchanged.
        if (order != null) {
            //顶部状态，包括头部、进度条
            headViewHolder.bindOrder(order);
            progressViewHolder.bindOrder(order);

            //中部Info
            mapViewHolder.bindOrder(order);
            infoViewHolder.bindOrder(order);

            //底部Finance
            financeViewHolder.bindOrder(order);
            bottomViewHolder.bindOrder(order);

            //刷新底部占位块的显示状态
            scheduleBlockUpdate();
        }
    }

    @Override
    public void updateOrderHead(Order order) {
        if (order != null) {
            headViewHolder.bindOrder(order);
        }
    }

    @Override
    public void finishRefresh() {
        layoutRefresh.stopRefresh();
    }

    @Override
    public void showDeliveryFeeDialog(final Order order, final double fee) {
        // Any earlier dialog is dismissed first, so at most one fee dialog is open.
        if (deliveryFeeDialog != null) {
            deliveryFeeDialog.dismiss();
        }
        deliveryFeeDialog = new ConfirmDialog.Builder(this)
                .setMessage(String.format(getResources().getString(R.string.dialog_text_deliery_fee_changed),
                        PhoneUtils.formatMoney(fee / 100.0)))
                .setNegativeButton(R.string.text_cancel, null)
                .setPositiveButton(R.string.text_call_sure, dialog -> presenter.confirmDeliveryFee(fee))
                .show();
    }

    @Override
    public void showCancelDeliveryDialog(final OrderCancelFee fee, final Order order) {
        if (cancelDeliveryDialog != null) {
            cancelDeliveryDialog.dismiss();
        }
        // The dialog is created, given its message from the fee, then shown. Confirming opens the
        // cancel-reason screen with the paid cancel fee.
        cancelDeliveryDialog = new ConfirmDialog
                .Builder(this)
                .setTitle(R.string.dialog_title_cancel_delivery)
                .setNegativeButton(R.string.text_cancel, null)
                .setPositiveButton(R.string.text_yes, dialog ->
                        openCancelReason(fee.getPaidCancelFee(), order)).create();
        cancelDeliveryDialog.setMessage(fee.getFormatMessage());
        cancelDeliveryDialog.show();
    }

    @Override
    public void openCancelReason(long fee, final Order order) {
        // The result comes back to onActivityResult under REQUEST_CANCEL_REASON.
        CancelReasonActivity.startForResult(this, REQUEST_CANCEL_REASON, order, fee);
    }

    @Override
    public OrderDetailActivity getHostActivity() {
        return this;
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(message);
    }

}

package me.ele.shopcenter.ui.orderdetail.presenter;

import android.text.TextUtils;

import me.ele.shopcenter.event.PendingResultEvent;
import me.ele.shopcenter.event.order.OrderChangedEvent;
import me.ele.shopcenter.model.Order;
import me.ele.shopcenter.network.api.OrderService;
import me.ele.shopcenter.network.request.ErrorResponse;
import me.ele.shopcenter.network.request.HttpResponse;
import me.ele.shopcenter.ui.orderdetail.mvp.contract.OrderDetailCallback;
import me.ele.shopcenter.ui.orderdetail.mvp.contract.OrderDetailView;
import me.ele.shopcenter.util.EventBus;

import rx.Subscription;

/**
 * Loads the order the detail screen shows and carries out what its parts ask: reload on changes
 * and results, cancel (after showing what cancelling costs), confirm a changed delivery fee.
 */
public class OrderDetailPresenter implements OrderDetailCallback {
    /** The cancel-reason screen's result: the order was cancelled. */
    public static final int RESULT_CANCELLED = 1;

    private final OrderDetailView view;
    private Order order;
    private String orderId;
    private boolean resumed;
    private Subscription loading;

    public OrderDetailPresenter(OrderDetailView view, Order order, String orderId) {
        this.view = view;
        this.order = order;
        this.orderId = orderId;
    }

    @Override
    public Order getOrder() {
        return order;
    }

    @Override
    public void setOrder(Order order) {
        this.order = order;
        if (order != null) {
            orderId = order.getOrderId();
            view.showOrder(order);
        }
    }

    @Override
    public void loadOrder() {
        if (TextUtils.isEmpty(orderId)) {
            view.finishRefresh();
            return;
        }
        if (loading != null) {
            loading.unsubscribe();
        }
        if (order == null) {
            view.showLoading();
        }
        loading = OrderService.getInstance().getOrder(orderId).subscribe(loaded -> {
            view.hideLoading();
            view.finishRefresh();
            setOrder(loaded);
        }, throwable -> {
            view.hideLoading();
            view.finishRefresh();
            view.showToast(throwable.getMessage());
        });
    }

    @Override
    public void resume() {
        if (resumed) {
            loadOrder();
        }
        resumed = true;
    }

    @Override
    public void pause() {
    }

    @Override
    public void onOrderChanged(OrderChangedEvent event) {
        loadOrder();
    }

    @Override
    public void onTimeTick() {
        view.updateOrderHead(order);
    }

    @Override
    public void onCreateOrderResult(PendingResultEvent event) {
        loadOrder();
    }

    @Override
    public void onAddFeeResult(PendingResultEvent event) {
        loadOrder();
    }

    @Override
    public void onCancelResult(PendingResultEvent event) {
        loadOrder();
    }

    @Override
    public void onCancelReasonResult(Order cancelled, int resultType) {
        if (resultType == RESULT_CANCELLED) {
            EventBus.getInstance().post(new OrderChangedEvent());
        }
        loadOrder();
    }

    @Override
    public void onRecallResult() {
        loadOrder();
    }

    /** The merchant accepted the new fee: call a rider again at it. */
    @Override
    public void confirmDeliveryFee(double fee) {
        view.showLoading();
        OrderService.getInstance().recallOrder(orderId, fee).subscribe(result -> {
            view.hideLoading();
            EventBus.getInstance().post(new OrderChangedEvent());
        }, throwable -> {
            view.hideLoading();
            view.showToast(throwable.getMessage());
        });
    }

    @Override
    public void onTipAdded() {
        loadOrder();
    }

    /** Asks the server what cancelling costs, then lets the merchant confirm. */
    @Override
    public void cancelOrder() {
        if (order == null) {
            return;
        }
        view.showLoading();
        OrderService.getInstance().getCancelFee(orderId).subscribe(fee -> {
            view.hideLoading();
            view.showCancelDeliveryDialog(fee, order);
        }, throwable -> {
            view.hideLoading();
            if (throwable instanceof ErrorResponse
                    && HttpResponse.ORDER_STATUS_CHANGE_FAIL.equals(((ErrorResponse) throwable).code)) {
                loadOrder();
            }
            view.showToast(throwable.getMessage());
        });
    }

    @Override
    public void onRiderLocationUnavailable() {
        view.updateOrderHead(order);
    }
}

package me.ele.shopcenter.ui.orderdetail.mvp.contract;

import me.ele.shopcenter.event.PendingResultEvent;
import me.ele.shopcenter.event.order.OrderChangedEvent;
import me.ele.shopcenter.model.Order;

/**
 * What the order detail screen and its parts (map, bottom bar) ask of its presenter.
 */
public interface OrderDetailCallback {
    Order getOrder();

    void setOrder(Order order);

    void loadOrder();

    void resume();

    void pause();

    void onOrderChanged(OrderChangedEvent event);

    void onTimeTick();

    void onCreateOrderResult(PendingResultEvent event);

    void onAddFeeResult(PendingResultEvent event);

    void onCancelResult(PendingResultEvent event);

    void onCancelReasonResult(Order order, int resultType);

    void onRecallResult();

    void confirmDeliveryFee(double fee);

    void onTipAdded();

    void cancelOrder();

    void onRiderLocationUnavailable();
}

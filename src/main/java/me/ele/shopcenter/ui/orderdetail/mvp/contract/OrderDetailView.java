package me.ele.shopcenter.ui.orderdetail.mvp.contract;

import me.ele.shopcenter.model.Order;
import me.ele.shopcenter.model.OrderCancelFee;
import me.ele.shopcenter.ui.orderdetail.OrderDetailActivity;

/**
 * The order detail screen, as its presenter drives it.
 */
public interface OrderDetailView {
    void showLoading();

    void hideLoading();

    void showOrder(Order order);

    void updateOrderHead(Order order);

    void finishRefresh();

    /** Asks the merchant to confirm the changed delivery fee of the order. */
    void showDeliveryFeeDialog(Order order, double fee);

    /** Asks the merchant to confirm cancelling, with the fee the cancel costs. */
    void showCancelDeliveryDialog(OrderCancelFee fee, Order order);

    void openCancelReason(long fee, Order order);

    OrderDetailActivity getHostActivity();

    void showToast(String message);
}

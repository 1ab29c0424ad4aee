package me.ele.shopcenter.event.order;

/**
 * An order was cancelled (recalled).
 */
public class OrderRecallSuccessEvent {
    public final String orderId;

    public OrderRecallSuccessEvent(String orderId) {
        this.orderId = orderId;
    }
}

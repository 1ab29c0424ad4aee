package me.ele.shopcenter.model;

/**
 * An order of the call history: the order with the shipping status text and the time the
 * delivery took.
 */
public class HistoryOrder extends Order {
    private String shippingStatusDoc;
    /** Milliseconds from the call to the delivery; 0 while not delivered. */
    private long usedTime;

    public HistoryOrder() {
        super(null, 0);
    }

    public String getShippingStatusDoc() {
        return shippingStatusDoc;
    }

    public long getUsedTime() {
        return usedTime;
    }
}

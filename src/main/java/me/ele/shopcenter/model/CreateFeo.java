/*
 * Pairs an order id with a tracking id, both read-only strings filled from outside the class.
 */
package me.ele.shopcenter.model;

public class CreateFeo {

    private String orderId;
    private String trackingId;

    public String getOrderId() {
        return orderId;
    }

    public String getTrackingId() {
        return trackingId;
    }
}

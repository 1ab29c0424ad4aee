/*
 * Holds order history totals as strings: completed and cancelled counts plus cost and refund
 * amounts; getters only, and nothing in the class assigns them, so unset values are null.
 */
package me.ele.shopcenter.model;

public class OrderHistoryTabModel {
    private String complete_count;
    private String cost_yuan;
    private String cancel_count;
    private String refund_yuan;

    public String getComplete_count() {
        return complete_count;
    }

    public String getCost_yuan() {
        return cost_yuan;
    }

    public String getCancel_count() {
        return cancel_count;
    }

    public String getRefund_yuan() {
        return refund_yuan;
    }
}

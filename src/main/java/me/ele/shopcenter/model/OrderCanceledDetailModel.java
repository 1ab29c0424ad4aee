/*
 * Holds the details shown for a cancelled order: an integer cancellation charge, a charge message,
 * a bottom message and a list of reason strings, each stored and returned unchanged by plain
 * getters and setters.
 */
package me.ele.shopcenter.model;

import java.util.List;

public class OrderCanceledDetailModel {
    private int cancel_charge;
    private String charge_message;
    private String bottom_message;
    private List<String> reason_list;

    public int getCancel_charge() {
        return cancel_charge;
    }

    public void setCancel_charge(int cancel_charge) {
        this.cancel_charge = cancel_charge;
    }

    public String getCharge_message() {
        return charge_message;
    }

    public void setCharge_message(String charge_message) {
        this.charge_message = charge_message;
    }

    public String getBottom_message() {
        return bottom_message;
    }

    public void setBottom_message(String bottom_message) {
        this.bottom_message = bottom_message;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show up in this
     * model; it is null until set.
     */
    public List<String> getReason_list() {
        return reason_list;
    }

    public void setReason_list(List<String> reason_list) {
        this.reason_list = reason_list;
    }
}

/*
 * Carries the result of checking a cancellation before it is made: the charge, a bottom message, a
 * toast message and an integer toast flag, all passed through unchanged by getters and setters.
 */
package me.ele.shopcenter.model;

public class OrderCheckCanceledDetailModel {
    private int cancel_charge;
    private String bottom_message;
    private String toast_message;
    private int is_show_toast;

    public int getCancel_charge() {
        return cancel_charge;
    }

    public void setCancel_charge(int cancel_charge) {
        this.cancel_charge = cancel_charge;
    }

    public String getBottom_message() {
        return bottom_message;
    }

    public void setBottom_message(String bottom_message) {
        this.bottom_message = bottom_message;
    }

    public String getToast_message() {
        return toast_message;
    }

    public void setToast_message(String toast_message) {
        this.toast_message = toast_message;
    }

    /**
     * Returns the raw integer; there is no boolean helper, so callers decide which values mean the
     * toast is shown.
     */
    public int getIs_show_toast() {
        return is_show_toast;
    }

    public void setIs_show_toast(int is_show_toast) {
        this.is_show_toast = is_show_toast;
    }
}

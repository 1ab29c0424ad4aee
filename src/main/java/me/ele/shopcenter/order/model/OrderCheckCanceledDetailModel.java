/*
 * Models the answer of a cancellation check as four Gson-mapped values: a bottom message, a cancel
 * charge, a toast switch and a toast message. The toast switch is a plain int and no method here
 * turns it into a boolean, so callers decide which values mean show. Each getter and setter first
 * offers itself to the class-wide ISurgeon handler under its own key and returns early when the
 * handler takes over. Otherwise it reads or writes its field without any check.
 */
package me.ele.shopcenter.order.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

public class OrderCheckCanceledDetailModel {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Each annotation repeats the field name, so renaming a field keeps the same JSON key.
     */
    @SerializedName("bottom_message")
    private String bottom_message;
    @SerializedName("cancel_charge")
    private int cancel_charge;
    @SerializedName("is_show_toast")
    private int is_show_toast;
    @SerializedName("toast_message")
    private String toast_message;

    public String getBottom_message() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.bottom_message;
    }

    public void setBottom_message(String bottom_message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, bottom_message});
            return;
        }
        this.bottom_message = bottom_message;
    }

    public int getCancel_charge() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            // Cast and then unboxed to int, so the handler has to return a non-null Integer.
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.cancel_charge;
    }

    public void setCancel_charge(int cancel_charge) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, cancel_charge});
            return;
        }
        this.cancel_charge = cancel_charge;
    }

    public String getToast_message() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.toast_message;
    }

    public void setToast_message(String toast_message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, toast_message});
            return;
        }
        this.toast_message = toast_message;
    }

    public int getIs_show_toast() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Integer) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return this.is_show_toast;
    }

    public void setIs_show_toast(int is_show_toast) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, is_show_toast});
            return;
        }
        this.is_show_toast = is_show_toast;
    }
}

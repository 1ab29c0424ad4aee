/*
 * Backs a cancel dialog with a message, taken from the JSON key "cuohe_cancel_msg", and an int
 * switch that decides whether price-rule text is shown. isShowText gets its answer by calling
 * getIs_show_price_rule, so a dispatched getter also changes that result. Every method first
 * offers itself to the class-wide ISurgeon handler under its own key and returns early when the
 * handler takes it.
 */
package me.ele.shopcenter.order.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

public class OrderCancelDialogModel {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Same value that isShowText compares against.
     */
    public static final int SHOW_PRICE_TRUE = 1;
    @SerializedName("cuohe_cancel_msg")
    private String cancelMsg;
    private int is_show_price_rule;

    public String getCancelMsg() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.cancelMsg;
    }

    public void setCancelMsg(String cancelMsg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, cancelMsg});
            return;
        }
        this.cancelMsg = cancelMsg;
    }

    public boolean isShowText() {
        ISurgeon surgeon = $surgeonFlag;
        // Starts false, so every switch value other than 1 yields false.
        boolean showText = false;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // Example: is_show_price_rule 1 gives true; 0 or 2 gives false.
        if (getIs_show_price_rule() == 1) {
            showText = true;
        }
        return showText;
    }

    public int getIs_show_price_rule() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return this.is_show_price_rule;
    }

    public void setIs_show_price_rule(int is_show_price_rule) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, is_show_price_rule});
            return;
        }
        this.is_show_price_rule = is_show_price_rule;
    }
}

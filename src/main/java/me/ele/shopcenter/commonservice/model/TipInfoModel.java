/*
 * Carries a message string, an int tip price and a notice flag, each behind a plain getter and
 * setter; until they are set they read as null, 0 and false.
 */
package me.ele.shopcenter.commonservice.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class TipInfoModel {
    /**
     * Keys here do not follow field order: the getters for need_notice, add_tip_price and show_msg
     * use 1, 3 and 5, and their setters use 2, 4 and 6.
     */
    private static transient ISurgeon $surgeonFlag;
    private String show_msg;
    private int add_tip_price;
    private boolean need_notice;

    public int getAdd_tip_price() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return add_tip_price;
    }

    public String getShow_msg() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return show_msg;
    }

    public boolean isNeed_notice() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            // A handler's result is cast to Boolean and unboxed, so a null result would throw a
            // NullPointerException.
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return need_notice;
    }

    public void setAdd_tip_price(int add_tip_price) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, add_tip_price});
            return;
        }
        // Any int is stored, including 0 or a negative value.
        this.add_tip_price = add_tip_price;
    }

    public void setNeed_notice(boolean need_notice) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, need_notice});
            return;
        }
        this.need_notice = need_notice;
    }

    public void setShow_msg(String show_msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, show_msg});
            return;
        }
        // A null message is stored as is, and getShow_msg will then return null.
        this.show_msg = show_msg;
    }
}

/*
 * Holds three strings describing one failed order: an id, a number for display and a reason. Each
 * getter and setter asks InstrumentAPI.support about its own key and, if that key is supported,
 * delegates to surgeon$dispatch; otherwise it reads or writes the field. Nothing is validated or
 * derived. The fields are public, so they can also be set directly, bypassing the dispatch check.
 */
package me.ele.shopcenter.sendorder.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class JalvaVelFailModel {
    private static transient ISurgeon $surgeonFlag;
    public String failReason;
    /**
     * orderId and showOrderNumber are kept separately, and setting one does not change the other.
     */
    public String orderId;
    public String showOrderNumber;

    /**
     * Keys run from 1 to 6, with each getter one below its setter, e.g. getFailReason uses 5 and
     * setFailReason uses 6.
     */
    public String getFailReason() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.failReason;
    }

    public String getOrderId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.orderId;
    }

    public String getShowOrderNumber() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.showOrderNumber;
    }

    public void setFailReason(String failReason) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, failReason});
            return;
        }
        this.failReason = failReason;
    }

    public void setOrderId(String orderId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, orderId});
            return;
        }
        this.orderId = orderId;
    }

    public void setShowOrderNumber(String showOrderNumber) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, showOrderNumber});
            return;
        }
        this.showOrderNumber = showOrderNumber;
    }
}

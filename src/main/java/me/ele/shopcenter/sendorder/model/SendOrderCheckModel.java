/*
 * Result of a send-order check: a message to show and an order-limit flag. Neither field has a
 * setter or constructor here, and each getter can be redirected through the surgeon dispatcher.
 */
package me.ele.shopcenter.sendorder.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class SendOrderCheckModel {
    private static transient ISurgeon $surgeonFlag;
    private String reachMessage;
    private boolean isOrderLimit;

    public String getReachMessage() {
        if (InstrumentAPI.support($surgeonFlag,"1")) {
            return (String)$surgeonFlag.surgeon$dispatch("1",new Object[]{this});
        }
        return reachMessage;
    }

    public boolean isOrderLimit() {
        if (InstrumentAPI.support($surgeonFlag,"2")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("2",new Object[]{this});
        }
        return isOrderLimit;
    }
}

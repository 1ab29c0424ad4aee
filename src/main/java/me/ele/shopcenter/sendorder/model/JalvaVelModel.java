/*
 * Carries an order's number, address and status as three private strings, which are read and
 * written only through the accessors below. Each accessor checks InstrumentAPI.support with its
 * own key string. When that check passes, a getter returns the result of
 * $surgeonFlag.surgeon$dispatch and a setter returns without storing anything; otherwise the
 * accessor reads or writes the field directly.
 */
package me.ele.shopcenter.sendorder.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class JalvaVelModel {
    private static transient ISurgeon $surgeonFlag;

    private String order_number;
    private String order_address;
    private String order_status;

    public String getOrder_address() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return this.order_address;
    }

    public String getOrder_number() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return this.order_number;
    }

    public String getOrder_status() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        return this.order_status;
    }

    public void setOrder_address(String order_address) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            // The receiver goes first in the argument array and the new value second, the same
            // layout every setter in these models uses.
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, order_address});
            return;
        }
        this.order_address = order_address;
    }

    public void setOrder_number(String order_number) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, order_number});
            return;
        }
        this.order_number = order_number;
    }

    public void setOrder_status(String order_status) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, order_status});
            return;
        }
        this.order_status = order_status;
    }
}

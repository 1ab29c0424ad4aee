/*
 * Holds details of a cancelled order: a list of reason strings, a bottom message, a charge message
 * and an integer cancel charge, each with a getter and setter pair. Every accessor first checks
 * the class-wide ISurgeon handler for its own key and, if the key is supported, lets
 * surgeon$dispatch do the work. In that case a setter returns without touching the field. No
 * method checks its input, so null strings or a null list are stored and returned as given.
 */
package me.ele.shopcenter.order.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

public class OrderCanceledDetailModel {
    private static transient ISurgeon $surgeonFlag;
    /**
     * The setter stores the passed reference and the getter returns that same List, so callers
     * that change it change this model's state.
     */
    private List<String> reason_list;
    private String bottom_message;
    private String charge_message;
    /**
     * Kept as a raw int with no range check in this class.
     */
    private int cancel_charge;

    public String getBottom_message() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.bottom_message;
    }

    public void setBottom_message(String bottom_message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, bottom_message});
            // Returning here keeps the field unchanged when the handler owns the call.
            return;
        }
        this.bottom_message = bottom_message;
    }

    public String getCharge_message() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.charge_message;
    }

    public void setCharge_message(String charge_message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, charge_message});
            return;
        }
        this.charge_message = charge_message;
    }

    public int getCancel_charge() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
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

    public List<String> getReason_list() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            // The dispatched result is cast to a raw List, so its element type is not checked at
            // this point.
            return (List) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return this.reason_list;
    }

    public void setReason_list(List<String> reason_list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, reason_list});
            return;
        }
        this.reason_list = reason_list;
    }
}

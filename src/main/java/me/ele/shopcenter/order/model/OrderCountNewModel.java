/*
 * Stores four order counters (wait, delivery, fail and waitreceive), each with a getter and a
 * setter. Every method asks InstrumentAPI.support whether the class-wide ISurgeon handler covers
 * its key, with getters using odd keys and setters even ones. If it does, the call goes through
 * surgeon$dispatch; otherwise the method accesses the field. Values are taken as given, so
 * negative counts are stored unchanged.
 */
package me.ele.shopcenter.order.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class OrderCountNewModel {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Unlike OrderCountModel, these fields can be set, and there is no all or finish count.
     */
    private int wait;
    private int delivery;
    private int fail;
    private int waitreceive;

    public int getWaitreceive() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return waitreceive;
    }

    public void setWaitreceive(int waitreceive) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // The else keeps the assignment from running once the handler has taken the call.
            surgeon.surgeon$dispatch("2", new Object[]{this, waitreceive});
        } else {
            this.waitreceive = waitreceive;
        }
    }

    public int getWait() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return wait;
    }

    public void setWait(int wait) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, wait});
        } else {
            this.wait = wait;
        }
    }

    public int getDelivery() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Integer) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return delivery;
    }

    public void setDelivery(int delivery) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, delivery});
        } else {
            this.delivery = delivery;
        }
    }

    public int getFail() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            // The handler's result is unboxed, so a null return would throw NullPointerException.
            return (Integer) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return fail;
    }

    public void setFail(int fail) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, fail});
        } else {
            this.fail = fail;
        }
    }
}

/*
 * Exposes five order counts (all, wait, deliver, finish and cancel) through getters only. No
 * method here writes the fields, so they keep their int default of 0 unless something other than
 * these methods sets them. Each getter first checks the class-wide ISurgeon handler for its key,
 * "1" to "5", and returns the dispatched Integer instead of the field when the key is supported.
 */
package me.ele.shopcenter.order.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class OrderCountModel {
    private static transient ISurgeon $surgeonFlag;
    /**
     * No relation between the counts, such as all equalling the sum of the others, is kept or
     * checked here.
     */
    private int cancel;
    private int wait;
    private int all;
    private int finish;
    private int deliver;

    public int getAll() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return all;
    }

    public int getWait() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Integer) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return wait;
    }

    public int getDeliver() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return deliver;
    }

    public int getFinish() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return finish;
    }

    public int getCancel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Integer) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return cancel;
    }
}

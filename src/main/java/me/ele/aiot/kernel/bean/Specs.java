/*
 * Describes a range as max and min strings plus a float step, mapped to JSON keys of the same
 * names, with accessors that defer to surgeon$dispatch through the static $surgeonFlag when
 * InstrumentAPI.support accepts their id and otherwise use the fields.
 */
package me.ele.aiot.kernel.bean;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Specs implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    /**
     * max and min are kept as strings, so callers must parse them before doing arithmetic; only
     * step is numeric, and it defaults to 0 when the key is missing.
     */
    @SerializedName("max")
    private String max;

    @SerializedName("min")
    private String min;

    @SerializedName("step")
    private float step;

    public String getMax() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.max;
    }

    public String getMin() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.min;
    }

    public float getStep() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            // The dispatched result is cast to Float and unboxed, so a Double result throws
            // ClassCastException and a null result throws NullPointerException.
            return (Float) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.step;
    }

    public void setMax(String max) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, max});
            return;
        }
        this.max = max;
    }

    public void setMin(String min) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, min});
            return;
        }
        this.min = min;
    }

    public void setStep(float step) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            // step is autoboxed to Float for the Object array; a dispatched call returns before
            // the assignment.
            surgeon.surgeon$dispatch("6", new Object[]{this, step});
            return;
        }
        this.step = step;
    }
}

/*
 * Holds three settings read by Gson: an int mode, an int sampling value, and a float that the JSON
 * key speed fills into riderSpeedThreshold. Each getter and setter first checks the static
 * ISurgeon flag through InstrumentAPI.support under its own key and forwards to surgeon$dispatch
 * when it is supported. Otherwise it touches the field directly. Missing keys leave 0 or 0.0f, and
 * no range is enforced.
 */
package me.ele.aiot.kernel.bean;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PredictTriggerModel implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    @SerializedName("mode")
    private int mode;
    @SerializedName("sampling")
    private int sampling;
    /**
     * Gson matches the JSON key speed, not the field name, so changing the annotation value
     * changes which key is read.
     */
    @SerializedName("speed")
    private float riderSpeedThreshold;


    public int getMode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return mode;
    }

    /**
     * A dispatched result must be a boxed Float, because a Double would fail the cast.
     */
    public float getRiderSpeedThreshold() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Float) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return riderSpeedThreshold;
    }

    public int getSampling() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return sampling;
    }

    public void setMode(int mode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, mode});
            return;
        }
        this.mode = mode;
    }

    public void setRiderSpeedThreshold(float riderSpeedThreshold) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, riderSpeedThreshold});
            return;
        }
        this.riderSpeedThreshold = riderSpeedThreshold;
    }

    public void setSampling(int sampling) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, sampling});
            return;
        }
        this.sampling = sampling;
    }

}

/*
 * Holds an enable flag and two long values, raw and still, which Gson fills from the matching JSON
 * keys. Only getters are offered. Each one first checks the static ISurgeon flag through
 * InstrumentAPI.support under its own key and forwards to surgeon$dispatch when it is supported.
 * When the keys are absent, enable reads false and both longs read 0.
 */
package me.ele.aiot.kernel.bean;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaganiniModel implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    @SerializedName("enable")
    private boolean enable;
    @SerializedName("raw")
    private long raw;
    @SerializedName("still")
    private long still;

    public long getRaw() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Long) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return raw;
    }

    public long getStill() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Long) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return still;
    }

    public boolean isEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return enable;
    }
}

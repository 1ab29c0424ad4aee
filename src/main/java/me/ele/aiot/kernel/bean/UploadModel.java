/*
 * Holds upload settings mapped by Gson, with "frequency" as an int and "maxCache" as a long.
 * Accessors follow the same dispatch rule as the other beans. A key supported by the static
 * $surgeonFlag sends the call to surgeon$dispatch; otherwise the field is read or assigned
 * directly.
 */
package me.ele.aiot.kernel.bean;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadModel implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    /**
     * No unit is stated in this code; a missing key leaves 0.
     */
    @SerializedName("frequency")
    private int frequency;

    /**
     * 最大缓存数量
     */
    @SerializedName("maxCache")
    private long maxCache;

    public int getFrequency() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return frequency;
    }

    public long getMaxCache() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            // Cast to Long rather than Integer, so the dispatcher must return a Long here or a
            // ClassCastException follows.
            return (Long) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return maxCache;
    }

    public void setFrequency(int frequency) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, frequency});
            return;
        }
        this.frequency = frequency;
    }

    public void setMaxCache(long maxCache) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, maxCache});
            return;
        }
        this.maxCache = maxCache;
    }
}

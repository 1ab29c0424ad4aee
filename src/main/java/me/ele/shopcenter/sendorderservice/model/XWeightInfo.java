/*
 * Holds a from/to integer pair that Gson fills from the "from" and "to" JSON keys; getFrom lifts
 * any value of zero or below to 1, while getTo returns the stored value unchanged. Both getters
 * first let InstrumentAPI divert the call to surgeon$dispatch when their id is supported.
 */
package me.ele.shopcenter.sendorderservice.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class XWeightInfo implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    @SerializedName("from")
    private int from;
    @SerializedName("to")
    private int to;


    public int getFrom() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return ((java.lang.Integer) (((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("1", new java.lang.Object[]{this}))).intValue();
        }
        // The clamp writes back into the field, so after the first call a parsed 0 or -5 reads as
        // 1 from then on.
        if (from <= 0) {
            from = 1;
        }
        return from;
    }

    public int getTo() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return ((java.lang.Integer) (((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("2", new java.lang.Object[]{this}))).intValue();
        }
        return to;
    }
}

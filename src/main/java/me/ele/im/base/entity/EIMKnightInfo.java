/*
 * Holds a knight id and join time mapped from JSON by Gson, using keys equal to the field names.
 * Each accessor and toString first lets the static patch hook take over the call.
 */
package me.ele.im.base.entity;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

public class EIMKnightInfo {
    // Patch hook: when it supports a method id, the call is dispatched to it instead
    private static transient ISurgeon $surgeonFlag;
    @SerializedName("joinInTime")
    private long joinInTime;
    @SerializedName("knightId")
    private String knightId;

    public long getJoinInTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Long) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.joinInTime;
    }

    public String getKnightId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.knightId;
    }

    public void setJoinInTime(long joinInTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, joinInTime});
            return;
        }
        this.joinInTime = joinInTime;
    }

    public void setKnightId(String knightId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, knightId});
            return;
        }
        this.knightId = knightId;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        // Wraps both values in quotes even though joinInTime is numeric, and prints a null id as
        // null. For example, id "k1" with time 5 gives EIMKnightInfo{knightId='k1',
        // joinInTime='5'}.
        return "EIMKnightInfo{knightId='" + this.knightId + "', joinInTime='" + this.joinInTime + "'}";
    }
}

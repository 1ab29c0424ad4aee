/*
 * Holds three long settings used when location is initialised, which Gson fills from the keys
 * gpsMinTime, gpsMinDistance and eleLocationMinTime. Every accessor first asks
 * InstrumentAPI.support whether the static ISurgeon flag handles its key. If so, it returns or
 * applies surgeon$dispatch instead of using the field. Values are stored as given with no range
 * checks, and absent JSON keys leave them at 0.
 */
package me.ele.aiot.kernel.bean;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 定位初始化融合中的参数配置
 */
public class InitModel implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    @SerializedName("gpsMinTime")
    private long gpsMinTime;
    @SerializedName("gpsMinDistance")
    private long gpsMinDistance;

    @SerializedName("eleLocationMinTime")
    private long eleLocationMinTime;

    /**
     * The dispatched result is cast to Long and unboxed, so the dispatcher must return a Long for
     * this key; an Integer would fail the cast.
     */
    public long getEleLocationMinTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Long) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return eleLocationMinTime;
    }

    public long getGpsMinDistance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Long) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return gpsMinDistance;
    }

    public long getGpsMinTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Long) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return gpsMinTime;
    }

    public void setEleLocationMinTime(long eleLocationMinTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, eleLocationMinTime});
            return;
        }
        this.eleLocationMinTime = eleLocationMinTime;
    }

    /**
     * The long is boxed into the argument array, and when the call is dispatched the local field
     * is not written.
     */
    public void setGpsMinDistance(long gpsMinDistance) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, gpsMinDistance});
            return;
        }
        this.gpsMinDistance = gpsMinDistance;
    }

    public void setGpsMinTime(long gpsMinTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, gpsMinTime});
            return;
        }
        this.gpsMinTime = gpsMinTime;
    }
}

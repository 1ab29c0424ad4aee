/*
 * Holds Wi-Fi scan timing mapped by Gson from "scanTime", "scanTimeMax" and "scanTimeMin". Nothing
 * here checks that scanTimeMin ≤ scanTime ≤ scanTimeMax, so callers that rely on that order must
 * enforce it themselves. Each accessor is a plain field access unless the static $surgeonFlag
 * dispatcher supports its key, in which case surgeon$dispatch takes over.
 */
package me.ele.aiot.kernel.bean;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WifiModel implements Serializable {
    /**
     * Dispatch keys run min 1/2, max 3/4 and actual 5/6 for getter/setter, which is not the order
     * in which the fields are declared.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * 实际扫描时间
     */
    @SerializedName("scanTime")
    private int scanTime;

    /**
     * 最大扫描时间
     */
    @SerializedName("scanTimeMax")
    private int scanTimeMax;

    /**
     * 最小扫描时间
     */
    @SerializedName("scanTimeMin")
    private int scanTimeMin;

    public int getScanTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            // Unboxed from Integer, so a null dispatch result would throw NullPointerException.
            return (Integer) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return scanTime;
    }

    public int getScanTimeMax() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return scanTimeMax;
    }

    public int getScanTimeMin() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return scanTimeMin;
    }

    public void setScanTime(int scanTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            // When the call is dispatched, this method leaves scanTime unchanged.
            surgeon.surgeon$dispatch("6", new Object[]{this, scanTime});
            return;
        }
        this.scanTime = scanTime;
    }

    public void setScanTimeMax(int scanTimeMax) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, scanTimeMax});
            return;
        }
        this.scanTimeMax = scanTimeMax;
    }

    public void setScanTimeMin(int scanTimeMin) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, scanTimeMin});
            return;
        }
        this.scanTimeMin = scanTimeMin;
    }
}

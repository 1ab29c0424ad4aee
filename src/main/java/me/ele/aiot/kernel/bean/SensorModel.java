/*
 * Holds a send flag, light and wear thresholds, a heartbeat cycle and a nested
 * FunctionButtonModel, each mapped to the JSON key of the same name through @SerializedName. Every
 * accessor first offers its call to surgeon$dispatch through the static $surgeonFlag when
 * InstrumentAPI.support accepts its id, and otherwise reads or writes the field directly.
 */
package me.ele.aiot.kernel.bean;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SensorModel implements Serializable {
    /**
     * Static and transient, so it is excluded from both Java serialization and Gson's default
     * field handling.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Starts true on each new instance, so when Gson builds the object through the implicit
     * no-argument constructor, a payload without a send key leaves it true, while the ints below
     * default to 0 and functionButton to null.
     */
    @SerializedName("send")
    private boolean send = true;

    @SerializedName("lightThreshold")
    private int lightThreshold;

    /**
     * 穿戴检测阈值
     */
    @SerializedName("wearThreshold")
    private int wearThreshold;

    /**
     * 心跳间隔时间
     */
    @SerializedName("heartbeatCycle")
    private int heartbeatCycle;

    /**
     * 功能按钮事件
     */
    @SerializedName("functionButton")
    private FunctionButtonModel functionButton;

    /**
     * Returns the stored reference, not a copy; it is null when the JSON had no functionButton key
     * and nothing was set.
     */
    public FunctionButtonModel getFunctionButton() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (FunctionButtonModel) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return this.functionButton;
    }

    /**
     * Returns the int as stored; no unit conversion or lower bound is applied here.
     */
    public int getHeartbeatCycle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Integer) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.heartbeatCycle;
    }

    public int getLightThreshold() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.lightThreshold;
    }

    public int getWearThreshold() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.wearThreshold;
    }

    /**
     * The dispatched result is unboxed from Boolean, so a null result throws NullPointerException.
     */
    public boolean isSend() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Boolean) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return this.send;
    }

    public void setFunctionButton(FunctionButtonModel functionButton) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, functionButton});
            return;
        }
        this.functionButton = functionButton;
    }

    public void setHeartbeatCycle(int heartbeatCycle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, heartbeatCycle});
            return;
        }
        this.heartbeatCycle = heartbeatCycle;
    }

    public void setLightThreshold(int lightThreshold) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, lightThreshold});
            return;
        }
        this.lightThreshold = lightThreshold;
    }

    /**
     * The boolean is boxed for dispatch; a dispatched call returns early and leaves send
     * unchanged.
     */
    public void setSend(boolean send) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, send});
            return;
        }
        this.send = send;
    }

    public void setWearThreshold(int wearThreshold) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, wearThreshold});
            return;
        }
        this.wearThreshold = wearThreshold;
    }
}

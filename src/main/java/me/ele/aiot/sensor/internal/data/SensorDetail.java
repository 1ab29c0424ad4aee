/*
 * Holds five int sensor values as a bean that Gson maps by the @SerializedName keys and that Java
 * serialization can store. Each getter, setter and toString asks InstrumentAPI.support about its
 * own string key on the shared static $surgeonFlag. When the key is supported, the call goes to
 * surgeon$dispatch instead of the field, and otherwise it reads or writes the field directly. The
 * fields are independent, and any that are never set read as 0.
 */
package me.ele.aiot.sensor.internal.data;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SensorDetail implements Serializable {
    /**
     * Shared by all instances and left out of serialization; the eleven methods use keys 1 to 11,
     * each once, so a key names exactly one method.
     */
    private static transient ISurgeon $surgeonFlag;
    @SerializedName("buttonEvent")
    private int buttonEvent;

    @SerializedName("lightIntensity")
    private int lightIntensity;

    @SerializedName("pressure")
    private int pressure;

    @SerializedName("wearEvent")
    private int wearEvent;

    @SerializedName("workingMode")
    private int workingMode;

    public int getButtonEvent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            // The dispatched value is cast to Integer and unboxed; the handler must return a
            // non-null Integer, or the call throws.
            return (Integer) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return this.buttonEvent;
    }

    public int getLightIntensity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.lightIntensity;
    }

    public int getPressure() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.pressure;
    }

    public int getWearEvent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Integer) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return this.wearEvent;
    }

    public int getWorkingMode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Integer) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.workingMode;
    }

    public void setButtonEvent(int buttonEvent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            // buttonEvent is autoboxed to an Integer in the argument array, and the early return
            // leaves the field unchanged.
            surgeon.surgeon$dispatch("8", new Object[]{this, buttonEvent});
            return;
        }
        this.buttonEvent = buttonEvent;
    }

    public void setLightIntensity(int lightIntensity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, lightIntensity});
            return;
        }
        // Reached only when no handler takes key 2; there is no range check, so any int, negative
        // included, is stored.
        this.lightIntensity = lightIntensity;
    }

    public void setPressure(int pressure) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, pressure});
            return;
        }
        this.pressure = pressure;
    }

    public void setWearEvent(int wearEvent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, wearEvent});
            return;
        }
        this.wearEvent = wearEvent;
    }

    public void setWorkingMode(int workingMode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, workingMode});
            return;
        }
        this.workingMode = workingMode;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        // Prints the fields in a different order from their declaration: lightIntensity, pressure,
        // workingMode, buttonEvent, then wearEvent. Example: only pressure set to 5 prints
        // pressure=5 with the rest shown as 0.
        return InstrumentAPI.support(surgeon, "11") ? (String) surgeon.surgeon$dispatch("11", new Object[]{this}) : "SensorDetail{lightIntensity=" + this.lightIntensity + ", pressure=" + this.pressure + ", workingMode=" + this.workingMode + ", buttonEvent=" + this.buttonEvent + ", wearEvent=" + this.wearEvent + '}';
    }
}

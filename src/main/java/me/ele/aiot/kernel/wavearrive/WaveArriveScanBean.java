/*
 * Serializable holder for one scan record: a name, a device id, a manufacturer data string, a
 * manufacturer enum and a creation timestamp. Every accessor first reads the static $surgeonFlag
 * hook. When InstrumentAPI.support accepts that method's string key, the call is forwarded with
 * this and any argument to surgeon$dispatch, and the field is not touched. Otherwise the method
 * reads or writes its field directly. The timestamp is taken from Clock.now() in the constructor
 * and can be overwritten later with setTimestamp.
 */
package me.ele.aiot.kernel.wavearrive;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

import util.Clock;

public class WaveArriveScanBean implements Serializable {
    // Hook for InstrumentAPI patch dispatch.
    private static transient ISurgeon $surgeonFlag;
    private String name;
    private String deviceId;
    private String manufacturerData;
    private ManufactureId manufactureId;
    private long timestamp;


    public WaveArriveScanBean(String name, String deviceId,
                              String manufacturerData, ManufactureId manufactureId) {
        this.name = name;
        this.deviceId = deviceId;
        this.manufacturerData = manufacturerData;
        this.manufactureId = manufactureId;
        // Stamped only at construction, so later setter calls on the other fields leave it
        // unchanged.
        timestamp = Clock.now();
    }

    public String getDeviceId() {
        ISurgeon surgeon = $surgeonFlag;
        // Each method has its own key, from "1" to "11". A dispatched getter's result is cast to
        // that getter's return type, so the handler must return a matching type.
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, deviceId});
            return;
        }
        this.deviceId = deviceId;
    }

    public String getManufacturerData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return manufacturerData;
    }

    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return name;
    }


    public long getTimestamp() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            // The result is cast to Long and then unboxed, so a null returned by the handler would
            // throw NullPointerException.
            return (Long) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return timestamp;
    }


    public void setTimestamp(long timestamp) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            // The primitive timestamp is autoboxed into a Long in the argument array.
            surgeon.surgeon$dispatch("7", new Object[]{this, timestamp});
            return;
        }
        this.timestamp = timestamp;
    }

    public ManufactureId getManufactureId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (ManufactureId) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return manufactureId;
    }

    public void setManufactureId(ManufactureId manufactureId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, manufactureId});
            return;
        }
        this.manufactureId = manufactureId;
    }

    public void setManufacturerData(String manufacturerData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, manufacturerData});
            return;
        }
        this.manufacturerData = manufacturerData;
    }

    public void setName(String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        // String fields are quoted and the enum prints by its name, for example
        // manufactureId=MANUFACTURE_ID_EBI; a null field prints as the text null.
        return "WaveArriveScanBean{" +
                "name='" + name + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", manufacturerData='" + manufacturerData + '\'' +
                ", manufactureId=" + manufactureId +
                ", timestamp=" + timestamp +
                '}';
    }
}

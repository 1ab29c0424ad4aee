/*
 * Holds one scanned Wi-Fi entry (frequency, rssi, bssid, ssid and a length value) that Gson maps
 * by the @SerializedName keys. It is built with four values through the constructor, and length
 * can only be set later through setLength. Each accessor and toString checks its own key on the
 * shared static $surgeonFlag through InstrumentAPI.support, and when that key is supported it
 * calls surgeon$dispatch in place of the field.
 */
package me.ele.aiot.sensor.internal.data;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WifiInfoBean implements Serializable {
    /**
     * Static and transient, so it is shared and not serialized; the eleven methods use keys 1 to
     * 11, each once.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * The constructor never sets this field, so it stays 0 until setLength is called.
     */
    @SerializedName("length")
    private int length;

    @SerializedName("frequency")
    private int frequency;

    @SerializedName("rssi")
    private int rssi;

    @SerializedName("bssid")
    private String bssid;

    @SerializedName("ssid")
    private String ssid;

    /**
     * Assigns the fields directly with no dispatch check, so a handler on $surgeonFlag cannot
     * intercept construction as it can the setters. There is no no-argument constructor, so plain
     * new WifiInfoBean() does not compile.
     */
    public WifiInfoBean(int frequency, int rssi, String bssid, String ssid) {
        this.frequency = frequency;
        this.rssi = rssi;
        this.bssid = bssid;
        this.ssid = ssid;
    }

    public String getBssid() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return this.bssid;
    }

    public int getFrequency() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.frequency;
    }

    public int getLength() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            // Unboxes the handler's Integer; it must be non-null.
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.length;
    }

    public int getRssi() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            // Same unboxing rule: a null or non-Integer result from the handler throws here.
            return (Integer) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.rssi;
    }

    public String getSsid() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return this.ssid;
    }

    public void setBssid(String bssid) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, bssid});
            return;
        }
        this.bssid = bssid;
    }

    public void setFrequency(int frequency) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, frequency});
            return;
        }
        this.frequency = frequency;
    }

    public void setLength(int length) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, length});
            return;
        }
        this.length = length;
    }

    public void setRssi(int rssi) {
        ISurgeon surgeon = $surgeonFlag;
        // rssi is autoboxed into the argument array, and returning keeps the old value in the
        // field.
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, rssi});
            return;
        }
        this.rssi = rssi;
    }

    public void setSsid(String ssid) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, ssid});
            return;
        }
        this.ssid = ssid;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        // Built by plain string concatenation, so a null bssid or ssid prints as 'null'.
        return InstrumentAPI.support(surgeon, "11") ? (String) surgeon.surgeon$dispatch("11", new Object[]{this}) : "WifiInfoBean{frequency=" + this.frequency + '\'' + ", rssi=" + this.rssi + ", bssid='" + this.bssid + '\'' + ", ssid='" + this.ssid + '\'' + '}';
    }
}

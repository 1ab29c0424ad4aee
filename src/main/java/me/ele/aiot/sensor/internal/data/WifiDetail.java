/*
 * Holds the device's own Wi-Fi MAC value, a count of scanned access points and a string of their
 * details, as a bean for Gson and Java serialization. Every accessor and toString first checks the
 * static $surgeonFlag through InstrumentAPI.support with its own key, and calls surgeon$dispatch
 * instead of the field when that key is supported.
 */
package me.ele.aiot.sensor.internal.data;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WifiDetail implements Serializable {
    /**
     * Shared, not serialized, and copied into a local by each of the seven methods, which use keys
     * 1 to 7.
     */
    private static transient ISurgeon $surgeonFlag;
    @SerializedName("wifiSelfMac")
    private String wifiSelfMac;

    @SerializedName("scanApNumber")
    private int scanApNumber;

    @SerializedName("scanApInfo")
    private String scanApInfo;

    public String getScanApInfo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.scanApInfo;
    }

    public int getScanApNumber() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            // The handler's value is unboxed from Integer, so it must be a non-null Integer.
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.scanApNumber;
    }

    public String getWifiSelfMac() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.wifiSelfMac;
    }

    public void setScanApInfo(String scanApInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, scanApInfo});
            return;
        }
        this.scanApInfo = scanApInfo;
    }

    public void setScanApNumber(int scanApNumber) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, scanApNumber});
            return;
        }
        // The count is stored as given; nothing ties it to the contents of scanApInfo.
        this.scanApNumber = scanApNumber;
    }

    public void setWifiSelfMac(String wifiSelfMac) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, wifiSelfMac});
            return;
        }
        this.wifiSelfMac = wifiSelfMac;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        // The two string fields appear in single quotes and the count bare. Example: wifiSelfMac
        // null and scanApNumber 3 gives wifiSelfMac='null', scanApNumber=3.
        return InstrumentAPI.support(surgeon, "7") ? (String) surgeon.surgeon$dispatch("7", new Object[]{this}) : "WifiDetail{wifiSelfMac='" + this.wifiSelfMac + '\'' + ", scanApNumber=" + this.scanApNumber + ", scanApInfo='" + this.scanApInfo + '\'' + '}';
    }
}

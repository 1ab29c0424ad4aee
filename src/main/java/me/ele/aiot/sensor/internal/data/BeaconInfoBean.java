/*
 * Holds one scanned beacon's uuid, major, minor and rssi as a Serializable value whose JSON keys
 * Gson takes from SerializedName. Every method except the constructor and hashCode first asks
 * InstrumentAPI.support whether the static $surgeonFlag handles that method's string key. If it
 * does, the call and its arguments, with this first, go to surgeon$dispatch, and the method ends
 * with that result instead of running its own body. Equality and hashing look at uuid alone, so
 * beacons that differ only in major, minor or rssi count as the same.
 */
package me.ele.aiot.sensor.internal.data;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BeaconInfoBean implements Serializable {

    /**
     * One value shared by all instances and read at the start of each routed method; because it is
     * static and transient, neither Java serialization nor Gson's default output includes it.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * uuid
     * 蓝牙beacon的设备唯一标识码
     */
    @SerializedName("uuid")
    private String uuid;

    /**
     * Major
     */
    @SerializedName("major")
    private String major;

    /**
     * Minor
     */
    @SerializedName("minor")
    private String minor;

    /**
     * Rssi
     * 扫描beacon的接受到beacon广播的rssi值
     */
    @SerializedName("rssi")
    private int rssi;

    /**
     * Stores the arguments as given without checks, so any of the three strings may be null.
     */
    public BeaconInfoBean(String uuid, String major, String minor, int rssi) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.rssi = rssi;
    }

    @Override
    public boolean equals(Object o) {
        ISurgeon surgeon = $surgeonFlag;
        // Key "9" is the routing key for equals; keys are only unique within one class, since the
        // other beans reuse the same strings.
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Boolean) surgeon.surgeon$dispatch("9", new Object[]{this, o});
        }
        if (this == o) {
            return true;
        }
        if (!(o instanceof BeaconInfoBean)) {
            return false;
        }
        BeaconInfoBean entity = (BeaconInfoBean) o;
        // Only uuid is compared, so BeaconInfoBean("u1","1","2",-60) equals
        // BeaconInfoBean("u1","9","9",-80).
        return this.uuid.equals(entity.uuid);
    }

    @Override
    public int hashCode() {
        // Uses uuid alone, matching equals.
        return uuid != null ? uuid.hashCode() : 0;
    }

    public String getMajor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return major;
    }

    public String getMinor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return minor;
    }

    public int getRssi() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            // The handler's result is cast to Integer and unboxed to int, so it has to return an
            // Integer here.
            return (Integer) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return rssi;
    }

    public String getUuid() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return uuid;
    }

    public void setMajor(String major) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, major});
            return;
        }
        this.major = major;
    }

    public void setMinor(String minor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, minor});
            return;
        }
        this.minor = minor;
    }

    public void setRssi(int rssi) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            // rssi is autoboxed to an Integer inside the argument array before it is passed on.
            surgeon.surgeon$dispatch("8", new Object[]{this, rssi});
            return;
        }
        this.rssi = rssi;
    }

    public void setUuid(String uuid) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, uuid});
            return;
        }
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (String) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        return "BeaconInfoBean{" +
                "uuid=" + uuid +
                ", major=" + major +
                ", minor=" + minor +
                ", rssi=" + rssi +
                '}';
    }
}

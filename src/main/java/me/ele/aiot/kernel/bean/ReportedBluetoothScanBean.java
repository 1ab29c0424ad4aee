/*
 * Holds a time window as start and end strings plus a list of DataBean entries, each pairing a MAC
 * address string with an int scan time. Every accessor and toString in both classes first reads
 * the static $surgeonFlag and asks InstrumentAPI.support whether it takes that method's string id.
 * When it does, the call goes to surgeon$dispatch with this, and with the new value for setters,
 * and the field is not touched. Neither class carries @SerializedName, unlike the other beans
 * here.
 */
package me.ele.aiot.kernel.bean;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.List;

public class ReportedBluetoothScanBean implements Serializable {
    /**
     * Static, so one value is shared by every instance; Java serialization skips static fields and
     * Gson skips static and transient ones by default, so it never appears in a serialized bean.
     */
    private static transient ISurgeon $surgeonFlag;

    private String startTime;
    private String endTime;
    private List<DataBean> data;

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show up in this bean
     * and in toString; it is null until setData runs.
     */
    public List<DataBean> getData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            // Only the cast to List is checked here; the element type is unchecked, so a list of
            // other objects fails only when an element is used as a DataBean.
            return (List<DataBean>) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return data;
    }

    public String getEndTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return endTime;
    }

    public String getStartTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return startTime;
    }

    public void setData(List<DataBean> data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            // Returning here skips the assignment, so data keeps its old value.
            surgeon.surgeon$dispatch("6", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    public void setEndTime(String endTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, endTime});
            return;
        }
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, startTime});
            return;
        }
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        // Reads the fields directly rather than through the getters, so a dispatched getter does
        // not change this text. With startTime "10", endTime null and one entry ("AA", 3) the
        // result is {startTime='10', endTime='null', data=[DataBean{macAddress='AA',
        // scanTime=3}]}, because List.toString calls DataBean.toString on each element.
        return "{" +
                "startTime='" + this.startTime + '\'' +
                ", endTime='" + this.endTime + '\'' +
                ", data=" + this.data +
                '}';
    }

    /**
     * Has its own $surgeonFlag, so its dispatch ids are counted from 1 again, separately from the
     * outer class.
     */
    public static class DataBean implements Serializable {
        private static transient ISurgeon $surgeonFlag;

        /**
         * Package-private, so code in the same package can read or write these without the
         * dispatch checks in the accessors.
         */
        String macAddress;
        int scanTime;

        /**
         * The only constructor; there is no no-argument one, so code that calls a constructor must
         * supply both values.
         */
        public DataBean(String macAddress, int scanTime) {
            this.macAddress = macAddress;
            this.scanTime = scanTime;
        }

        public String getMacAddress() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return macAddress;
        }

        public int getScanTime() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                // The dispatched Object is unboxed from Integer, so a null result throws
                // NullPointerException.
                return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return scanTime;
        }

        public void setMacAddress(String macAddress) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, macAddress});
                return;
            }
            this.macAddress = macAddress;
        }

        public void setScanTime(int scanTime) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                // scanTime is autoboxed to Integer to fit the Object array.
                surgeon.surgeon$dispatch("4", new Object[]{this, scanTime});
                return;
            }
            this.scanTime = scanTime;
        }

        @Override
        public String toString() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            return "DataBean{" +
                    "macAddress='" + this.macAddress + '\'' +
                    ", scanTime=" + this.scanTime +
                    '}';
        }
    }
}

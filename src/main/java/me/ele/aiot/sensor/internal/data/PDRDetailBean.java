/*
 * Models one PDR record with an index, a distance, a yaw angle as a double and a time. Instances
 * are created through the four-argument constructor and carried in PDRDataBean's detail list.
 * Getters, setters and toString consult InstrumentAPI.support with a per-method key from "1" to
 * "9" and forward to the static ISurgeon handler when the key is supported. Otherwise they use the
 * field directly.
 */
package me.ele.aiot.sensor.internal.data;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PDRDetailBean implements Serializable {

    private static transient ISurgeon $surgeonFlag;

    /**
     * The only constructor, and it assigns the fields directly, bypassing the dispatch check the
     * setters make. Because there is no no-argument constructor, Gson creates instances without
     * running it, so keys missing from the JSON leave their fields at 0 or 0.0.
     */
    public PDRDetailBean(int index, long distance, double yaw, long time) {
        this.index = index;
        this.distance = distance;
        this.yaw = yaw;
        this.time = time;
    }

    @SerializedName("index")
    private int index;

    @SerializedName("distance")
    private long distance;

    /**
     * The only field here kept as double; distance and time are long, so Gson rejects a fractional
     * JSON value such as 1.5 for those two keys.
     */
    @SerializedName("yaw")
    private double yaw;

    @SerializedName("time")
    private long time;

    public int getIndex() {
        if(InstrumentAPI.support($surgeonFlag, "1")) {
            return (Integer)$surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        } else {
            return this.index;
        }
    }

    public void setIndex(int index) {
        if(InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(index)});
        } else {
            this.index = index;
        }
    }

    public long getDistance() {
        if(InstrumentAPI.support($surgeonFlag, "3")) {
            return (Long)$surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        } else {
            return this.distance;
        }
    }

    public void setDistance(long distance) {
        if(InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, Long.valueOf(distance)});
        } else {
            this.distance = distance;
        }
    }

    public double getYaw() {
        if(InstrumentAPI.support($surgeonFlag, "5")) {
            // Cast to Double then unboxed; a null from the handler throws NullPointerException.
            return (Double)$surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        } else {
            return this.yaw;
        }
    }

    public void setYaw(double yaw) {
        if(InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, Double.valueOf(yaw)});
        } else {
            this.yaw = yaw;
        }
    }

    public long getTime() {
        if(InstrumentAPI.support($surgeonFlag, "7")) {
            return (Long)$surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        } else {
            return this.time;
        }
    }

    public void setTime(long time) {
        if(InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, Long.valueOf(time)});
        } else {
            this.time = time;
        }
    }

    @NonNull
    @Override
    public String toString() {
        if(InstrumentAPI.support($surgeonFlag, "9")) {
            return (String)$surgeonFlag.surgeon$dispatch("9", new Object[]{this});
        } else {
            // yaw prints through Double's string form, so a whole value such as 90 appears as 90.0
            // while index, distance and time print without a decimal point.
            return "PDRDetailBean{" +
                    "index=" + index +
                    ", distance=" + distance +
                    ", yaw=" + yaw +
                    ", time=" + time +
                    '}';
        }
    }
}

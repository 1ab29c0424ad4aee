/*
 * Describes one motion sample: a long timestamp plus six int readings, three labelled x, y and z
 * and three labelled pitch, roll and yaw, each bound to its JSON key by @SerializedName. All
 * fourteen accessors and toString follow one pattern. The class-wide ISurgeon handler is asked
 * through InstrumentAPI.support with the method's own key, from "1" to "15", and takes the call
 * when it accepts. Otherwise the plain field is read or written. The instance holds only primitive
 * fields and no references to other objects.
 */
package me.ele.aiot.sensor.internal.data;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImuDetailItem implements Serializable {

    /**
     * Static, so Gson leaves it out by default and Java serialization does not write it; only the
     * seven annotated fields make up the payload.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Kept as long while the six readings are int, so a JSON value for imuTime must fit in 64 bits
     * and each reading in 32 bits, or Gson rejects the input.
     */
    @SerializedName("imuTime")
    private long imuTime;

    @SerializedName("imuX")
    private int imuX;

    @SerializedName("imuY")
    private int imuY;

    @SerializedName("imuZ")
    private int imuZ;

    @SerializedName("imuPitch")
    private int imuPitch;

    @SerializedName("imuRoll")
    private int imuRoll;

    @SerializedName("imuYaw")
    private int imuYaw;

    public long getImuTime() {
        if(InstrumentAPI.support($surgeonFlag, "1")) {
            // The handler's Object result is cast to Long and unboxed to long, so a null return
            // throws NullPointerException.
            return (Long)$surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        } else {
            return this.imuTime;
        }
    }

    public void setImuTime(long imuTime) {
        // Long.valueOf boxes the argument for the Object array; when the call is dispatched, this
        // method does not assign imuTime itself.
        if(InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, Long.valueOf(imuTime)});
        } else {
            this.imuTime = imuTime;
        }
    }

    public int getImuX() {
        if(InstrumentAPI.support($surgeonFlag, "3")) {
            return (Integer)$surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        } else {
            return this.imuX;
        }
    }

    /**
     * Same shape as every setter here: the handler receives this plus the boxed value, and only
     * the fallback branch stores it.
     */
    public void setImuX(int imuX) {
        if(InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(imuX)});
        } else {
            this.imuX = imuX;
        }
    }

    public int getImuY() {
        if(InstrumentAPI.support($surgeonFlag, "5")) {
            return (Integer)$surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        } else {
            return this.imuY;
        }
    }

    public void setImuY(int imuY) {
        if(InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, Integer.valueOf(imuY)});
        } else {
            this.imuY = imuY;
        }
    }

    public int getImuZ() {
        if(InstrumentAPI.support($surgeonFlag, "7")) {
            return (Integer)$surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        } else {
            return this.imuZ;
        }
    }

    public void setImuZ(int imuZ) {
        if(InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, Integer.valueOf(imuZ)});
        } else {
            this.imuZ = imuZ;
        }
    }

    public int getImuPitch() {
        if(InstrumentAPI.support($surgeonFlag, "9")) {
            return (Integer)$surgeonFlag.surgeon$dispatch("9", new Object[]{this});
        } else {
            return this.imuPitch;
        }
    }

    public void setImuPitch(int imuPitch) {
        if(InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, Integer.valueOf(imuPitch)});
        } else {
            this.imuPitch = imuPitch;
        }
    }

    public int getImuRoll() {
        if(InstrumentAPI.support($surgeonFlag, "11")) {
            return (Integer)$surgeonFlag.surgeon$dispatch("11", new Object[]{this});
        } else {
            return this.imuRoll;
        }
    }

    public void setImuRoll(int imuRoll) {
        if(InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, Integer.valueOf(imuRoll)});
        } else {
            this.imuRoll = imuRoll;
        }
    }

    public int getImuYaw() {
        if(InstrumentAPI.support($surgeonFlag, "13")) {
            return (Integer)$surgeonFlag.surgeon$dispatch("13", new Object[]{this});
        } else {
            return this.imuYaw;
        }
    }

    public void setImuYaw(int imuYaw) {
        if(InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this, Integer.valueOf(imuYaw)});
        } else {
            this.imuYaw = imuYaw;
        }
    }

    @Override
    public String toString() {
        if(InstrumentAPI.support($surgeonFlag, "15")) {
            return (String)$surgeonFlag.surgeon$dispatch("15", new Object[]{this});
        } else {
            // Built from the fields directly, so a fresh instance with nothing set prints
            // imuTime=0 and every reading as 0.
            return "ImuDetailItem{" +
                    "imuTime=" + imuTime +
                    ", imuX=" + imuX +
                    ", imuY=" + imuY +
                    ", imuZ=" + imuZ +
                    ", imuPitch=" + imuPitch +
                    ", imuRoll=" + imuRoll +
                    ", imuYaw=" + imuYaw +
                    '}';
        }
    }
}

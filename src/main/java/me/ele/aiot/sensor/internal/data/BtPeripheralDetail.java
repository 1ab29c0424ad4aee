/*
 * Pairs a remaining-battery number with an ImuDetail object, both named for Gson by
 * SerializedName. Each accessor and toString first lets the static $surgeonFlag take the call when
 * InstrumentAPI.support accepts its key, 1 to 5 here; otherwise it reads or writes the field
 * directly.
 */
package me.ele.aiot.sensor.internal.data;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BtPeripheralDetail implements Serializable {

    private static transient ISurgeon $surgeonFlag;

    /**
     * RemainingBattery
     * 剩余电量
     */
    @SerializedName("remainingBattery")
    private int remainingBattery;

    @SerializedName("imu")
    private ImuDetail imu;

    public ImuDetail getImu() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (ImuDetail) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return imu;
    }

    public int getRemainingBattery() {
        ISurgeon surgeon = $surgeonFlag;
        // The handler must return an Integer, since the cast unboxes it to int.
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return remainingBattery;
    }

    public void setImu(ImuDetail imu) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, imu});
            return;
        }
        this.imu = imu;
    }

    public void setRemainingBattery(int remainingBattery) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // The int is boxed into the argument array before dispatch.
            surgeon.surgeon$dispatch("2", new Object[]{this, remainingBattery});
            return;
        }
        this.remainingBattery = remainingBattery;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        // imu is printed through its own toString, or as null when unset.
        return "BtPeripheralDetail{" +
                "remainingBattery=" + remainingBattery +
                ", imu=" + imu +
                '}';
    }
}

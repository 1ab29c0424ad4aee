/*
 * Groups a step total, a crash event value and a list of ImuDetailItem samples for Gson and Java
 * serialization. Each getter, setter and toString checks InstrumentAPI.support with its own key
 * from "1" to "7". When the key is supported, the call goes to the static ISurgeon handler;
 * otherwise the method touches the field directly.
 */
package me.ele.aiot.sensor.internal.data;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ImuDetail implements Serializable {

    private static transient ISurgeon $surgeonFlag;

    @SerializedName("stepTotal")
    private int stepTotal;

    @SerializedName("crashEvent")
    private int crashEvent;

    /**
     * Declared as ArrayList rather than List, so setImuDetails only accepts an ArrayList, and Gson
     * builds an ArrayList when it parses this key.
     */
    @SerializedName("imuDetails")
    private ArrayList<ImuDetailItem> imuDetails;

    public int getStepTotal() {
        if(InstrumentAPI.support($surgeonFlag, "1")) {
            return (Integer)$surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        } else {
            return this.stepTotal;
        }
    }

    public void setStepTotal(int stepTotal) {
        if(InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(stepTotal)});
        } else {
            this.stepTotal = stepTotal;
        }
    }

    public int getCrashEvent() {
        if(InstrumentAPI.support($surgeonFlag, "3")) {
            return (Integer)$surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        } else {
            return this.crashEvent;
        }
    }

    public void setCrashEvent(int crashEvent) {
        if(InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(crashEvent)});
        } else {
            this.crashEvent = crashEvent;
        }
    }

    public ArrayList<ImuDetailItem> getImuDetails() {
        if(InstrumentAPI.support($surgeonFlag, "5")) {
            // The handler's result is cast to the raw ArrayList type, so a wrong element type only
            // fails later, when an element is read as ImuDetailItem.
            return (ArrayList)$surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        } else {
            return this.imuDetails;
        }
    }

    public void setImuDetails(ArrayList<ImuDetailItem> imuDetails) {
        if(InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, imuDetails});
        } else {
            this.imuDetails = imuDetails;
        }
    }

    @Override
    public String toString() {
        if(InstrumentAPI.support($surgeonFlag, "7")) {
            return (String)$surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        } else {
            // Reads the fields directly rather than through the getters, so a dispatched getter
            // does not change this text. The list prints through ArrayList.toString, or as null
            // when unset.
            return "ImuDetail{" +
                    "stepTotal=" + stepTotal +
                    ", crashEvent=" + crashEvent +
                    ", imuDetails=" + imuDetails +
                    '}';
        }
    }
}

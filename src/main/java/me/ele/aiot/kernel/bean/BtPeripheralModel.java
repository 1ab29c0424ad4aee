/*
 * Gson-mapped settings block for a Bluetooth peripheral: an event data length, the accepted event
 * type strings, a sampling rate and a nested unbind button block. Keys absent from the JSON leave
 * the ints at 0 and the list and nested object null, so readers must check before use.
 */
package me.ele.aiot.kernel.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BtPeripheralModel implements Serializable {
    @SerializedName("eventDataLen")

    private int eventDataLen;
    /**
     * The getter hands out this same list rather than a copy, so changes a caller makes to it show
     * up here.
     */
    @SerializedName("eventType")

    private ArrayList<String> eventType;
    @SerializedName("samplingRate")

    private int samplingRate;
    @SerializedName("unbindButton")

    private UnbindButtonModel unbindButton;

    public int getEventDataLen() {
        return eventDataLen;
    }

    public ArrayList<String> getEventType() {
        return eventType;
    }

    public int getSamplingRate() {
        return samplingRate;
    }

    public UnbindButtonModel getUnbindButton() {
        return unbindButton;
    }

    public void setEventDataLen(int eventDataLen) {
        this.eventDataLen = eventDataLen;
    }

    public void setEventType(ArrayList<String> eventType) {
        this.eventType = eventType;
    }

    public void setSamplingRate(int samplingRate) {
        this.samplingRate = samplingRate;
    }

    public void setUnbindButton(UnbindButtonModel unbindButton) {
        this.unbindButton = unbindButton;
    }
}

/*
 * Holds one start and end pair that Gson reads from the keys startTime and endTime, both kept as
 * raw strings with no parsing or ordering check.
 */
package me.ele.aiot.kernel.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActiveTimeModel implements Serializable {
    @SerializedName("endTime")

    private String endTime;
    @SerializedName("startTime")

    private String startTime;

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}

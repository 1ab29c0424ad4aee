/*
 * Holds a receive-time query response: a display string and a list of times as Long values, bound
 * to the JSON keys dayShow and receiveTimeList. There are no setters, so only field-level writers
 * such as Gson's reflective deserialisation can fill it. The list getter returns the stored
 * reference without copying, and returns null when the key was absent.
 */
package me.ele.shopcenter.biz.api.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QueryRequireReceiveTimeResult implements Serializable {
    @SerializedName("dayShow")
    private String dayShow;
    @SerializedName("receiveTimeList")
    private List<Long> receiveTimeList;
    private static transient ISurgeon $surgeonFlag;

    public String getDayShow() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (String) iSurgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.dayShow;
    }

    public List<Long> getReceiveTimeList() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (List) iSurgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return this.receiveTimeList;
    }
}

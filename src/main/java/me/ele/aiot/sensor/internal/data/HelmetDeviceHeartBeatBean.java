/*
 * Holds one heartbeat payload: a city id, a report time, a report index and a list of ReportItem
 * entries, which Gson maps to and from the JSON keys named in each @SerializedName. Every getter
 * and setter first asks InstrumentAPI.support whether the class-wide ISurgeon handler accepts that
 * method's own key. If it does, the call and its arguments go to surgeon$dispatch; otherwise the
 * field is read or written directly. Unlike the other beans in this package, it does not override
 * toString.
 */
package me.ele.aiot.sensor.internal.data;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HelmetDeviceHeartBeatBean implements Serializable {

    /**
     * Shared by all instances. Because it is static, Gson skips it by default and Java
     * serialization never writes it, so it never appears in the payload.
     */
    private static transient ISurgeon $surgeonFlag;

    @SerializedName("cityId")
    private int cityId;

    @SerializedName("appReportTime")
    private long appReportTime;

    @SerializedName("appReportIndex")
    private long appReportIndex;

    @SerializedName("reportList")
    private List<ReportItem> reportList;

    public int getCityId() {
        // When the handler accepts key "1", its Object result is cast to Integer and unboxed to
        // int, so a null result throws NullPointerException here.
        if(InstrumentAPI.support($surgeonFlag, "1")) {
            return (Integer)$surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        } else {
            return this.cityId;
        }
    }

    public void setCityId(int cityId) {
        if(InstrumentAPI.support($surgeonFlag, "2")) {
            // On the dispatched path this method does not write the field and drops the handler's
            // return value; cityId is autoboxed into the argument array.
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, cityId});
        } else {
            this.cityId = cityId;
        }
    }

    public long getAppReportTime() {
        if(InstrumentAPI.support($surgeonFlag, "3")) {
            return (Long)$surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        } else {
            return this.appReportTime;
        }
    }

    public void setAppReportTime(long appReportTime) {
        if(InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, Long.valueOf(appReportTime)});
        } else {
            this.appReportTime = appReportTime;
        }
    }

    public long getAppReportIndex() {
        if(InstrumentAPI.support($surgeonFlag, "5")) {
            return (Long)$surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        } else {
            return this.appReportIndex;
        }
    }

    public void setAppReportIndex(long appReportIndex) {
        if(InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, Long.valueOf(appReportIndex)});
        } else {
            this.appReportIndex = appReportIndex;
        }
    }

    public List<ReportItem> getReportList() {
        if(InstrumentAPI.support($surgeonFlag, "7")) {
            return (List)$surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        } else {
            return this.reportList;
        }
    }

    public void setReportList(List<ReportItem> reportList) {
        if(InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, reportList});
        } else {
            // The list reference is stored as given, not copied, so later changes the caller makes
            // to it show up in this bean and in its serialized form.
            this.reportList = reportList;
        }
    }
}

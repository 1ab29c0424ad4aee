/*
 * Wraps a single ArrayList of ReportItem entries under the JSON key reportList, the same key
 * HelmetDeviceHeartBeatBean uses for its List field. The getter, setter and toString each check
 * InstrumentAPI.support with their own key before forwarding to the static ISurgeon handler or
 * using the field.
 */
package me.ele.aiot.sensor.internal.data;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ReportData implements Serializable {

    private static transient ISurgeon $surgeonFlag;

    @SerializedName("reportList")
    private ArrayList<ReportItem> reportList;

    public ArrayList<ReportItem> getReportList() {
        if(InstrumentAPI.support($surgeonFlag, "1")) {
            return (ArrayList)$surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        } else {
            return this.reportList;
        }
    }

    public void setReportList(ArrayList<ReportItem> reportList) {
        if(InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, reportList});
        } else {
            this.reportList = reportList;
        }
    }

    @Override
    public String toString() {
        if(InstrumentAPI.support($surgeonFlag, "3")) {
            return (String)$surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        } else {
            // Reads the field directly, so an unset list prints as reportList=null.
            return "ReportData{" +
                    "reportList=" + reportList +
                    '}';
        }
    }
}

/*
 * Represents one entry of a phone-model block list as a brand and a series type, which Gson reads
 * from the keys brand and seriesType. Each accessor and toString first asks InstrumentAPI.support
 * whether the static ISurgeon flag handles its key. If so, it returns or applies surgeon$dispatch
 * instead of using the field. No matching logic lives here, and both fields are stored as given
 * and are null when absent from the JSON.
 */
package me.ele.aiot.kernel.bean;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 一些手机型号的黑名单开关
 */
public class PhoneModelBlack implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    @SerializedName("brand")
    private String brand;
    @SerializedName("seriesType")
    private String seriesType;


    public String getBrand() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return brand;
    }

    public String getSeriesType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return seriesType;
    }

    public void setBrand(String brand) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, brand});
            return;
        }
        this.brand = brand;
    }

    public void setSeriesType(String seriesType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, seriesType});
            return;
        }
        this.seriesType = seriesType;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        // Prints both fields in quotes, for example PhoneModelBlack{brand='X', seriesType='Y'}. A
        // null field prints as 'null'.
        return "PhoneModelBlack{" +
                "brand='" + brand + '\'' +
                ", seriesType='" + seriesType + '\'' +
                '}';
    }
}

/*
 * Holds a longitude, latitude and address as one serializable value. Each accessor first reads the
 * class-wide $surgeonFlag handler and asks InstrumentAPI.support whether its id is handled; if so,
 * the call goes to surgeon$dispatch with this and any argument, and the field is not touched here,
 * otherwise the plain field is read or written. Getters use odd ids and their setters the next
 * even one: 1/2 longitude, 3/4 latitude, 5/6 address.
 */
package me.ele.hb.jsbridge.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class NavigationModel implements Serializable {
    /**
     * Static, so one handler is shared by every instance and read again on each call; Java
     * serialization never writes static fields, whatever the transient mark.
     */
    private static transient ISurgeon $surgeonFlag;
    //经度
    private double longitude;
    //纬度
    private double latitude;
    //地址
    private String address;

    public double getLongitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            // The dispatch result is cast to Double and unboxed, so a null result would throw
            // NullPointerException here.
            return ((Double) surgeon.surgeon$dispatch("1", new Object[]{this})).doubleValue();
        }
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, Double.valueOf(longitude)});
        } else {
            this.longitude = longitude;
        }
    }

    public double getLatitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return ((Double) surgeon.surgeon$dispatch("3", new Object[]{this})).doubleValue();
        }
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, Double.valueOf(latitude)});
        } else {
            this.latitude = latitude;
        }
    }

    public String getAddress() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.address;
    }

    public void setAddress(String address) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, address});
        } else {
            this.address = address;
        }
    }
}

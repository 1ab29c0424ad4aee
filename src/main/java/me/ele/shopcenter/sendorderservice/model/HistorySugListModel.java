/*
 * Read-only record of a past address entry: address text, city id and name, latitude and
 * longitude, phone, place name and user name, all stored as strings. Only getters exist and no
 * constructor takes values, so an instance made with the default constructor returns null from
 * every getter until its private fields are filled by other means. Each getter gives the static
 * hook the first chance at the call through InstrumentAPI.support and surgeon$dispatch, keyed by a
 * string id unique within the class.
 */
package me.ele.shopcenter.sendorderservice.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class HistorySugListModel {
    private static transient ISurgeon $surgeonFlag;
    private String address;
    private String city_id;
    private String city_name;
    /**
     * Coordinates and city id are strings, so any numeric use needs parsing by the caller, which
     * must handle null and non-numeric text.
     */
    private String latitude;
    private String longitude;
    private String phone;
    private String poi_name;
    private String user_name;

    public String getAddress() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.address;
    }

    public String getCity_id() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (String) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return this.city_id;
    }

    public String getCity_name() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.city_name;
    }

    public String getLatitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return this.latitude;
    }

    public String getLongitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return this.longitude;
    }

    public String getPhone() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return this.phone;
    }

    public String getPoi_name() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return this.poi_name;
    }

    /**
     * Getters use ids 1 through 8 with no gaps; a new accessor needs an id not already taken here.
     */
    public String getUser_name() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.user_name;
    }
}

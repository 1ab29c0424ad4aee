/*
 * Default position: a city id string plus latitude and longitude as doubles. Each value has a
 * getter and setter that are routed through surgeon$dispatch when InstrumentAPI.support accepts
 * the method's key.
 */
package me.ele.shopcenter.base.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class DefaultPositionModel {
    private transient static ISurgeon $surgeonFlag;
    /**
     * These fields have no access modifier, so any class in this package can read or write them
     * directly and skip the dispatch check in the accessors.
     */
    String cityId;
    /**
     * Unset coordinates read as 0.0, the double default.
     */
    double lat;
    double lon;

    public String getCityId() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        return cityId;
    }

    public double getLat() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return ((Double) $surgeonFlag.surgeon$dispatch("1", new Object[]{this})).doubleValue();
        }
        return lat;
    }

    public double getLon() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return ((Double) $surgeonFlag.surgeon$dispatch("3", new Object[]{this})).doubleValue();
        }
        return lon;
    }

    public void setCityId(String cityId) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, cityId});
        } else {
            this.cityId = cityId;
        }
    }

    public void setLat(double lat) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            // The double is boxed with Double.valueOf to fit the Object array passed to the
            // dispatcher.
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, Double.valueOf(lat)});
        } else {
            this.lat = lat;
        }
    }

    public void setLon(double lon) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, Double.valueOf(lon)});
        } else {
            this.lon = lon;
        }
    }
}

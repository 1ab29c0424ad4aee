/*
 * Carries one GPS fix as eight numeric fields, which Gson maps to JSON keys equal to the field
 * names and which Java serialization can write. Every getter and setter first offers its call to
 * surgeon$dispatch under its own string key. It does so when InstrumentAPI.support accepts the
 * static $surgeonFlag for that key, and otherwise reads or writes the field directly.
 */
package me.ele.aiot.sensor.internal.data;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GpsDetail implements Serializable {
    /**
     * Static and transient, so it is left out of both Java serialization and Gson's default
     * output; only the eight data fields are written.
     */
    private transient static  ISurgeon $surgeonFlag;

    @SerializedName("gpsTime")
    private long gpsTime;
    /**
     * gpsTime is a long while the other seven fields are int. JSON holding a fraction, or a number
     * outside the int range, for any of those seven fails in Gson instead of being stored.
     */
    @SerializedName("altitude")
    private int altitude;
    @SerializedName("lon")
    private int lon;
    @SerializedName("lat")
    private int lat;
    @SerializedName("bearing")
    private int bearing;
    @SerializedName("speed")
    private int speed;
    @SerializedName("accuracy")
    private int accuracy;
    @SerializedName("nmea")
    private int nmea;

    /**
     * Keys run in pairs, getter odd and setter next even: gpsTime uses 1 and 2 and nmea uses 15
     * and 16, and toString takes 17. So keys up to 17 are already taken in this class.
     */
    public long getGpsTime() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            // A null dispatch result fails on unboxing with NullPointerException.
            return ((Long)($surgeonFlag.surgeon$dispatch("1", new Object[]{this}))).longValue();
        }
        return gpsTime;
    }

    public int getAltitude() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return ((Integer)($surgeonFlag.surgeon$dispatch("3", new Object[]{this}))).intValue();
        }
        return altitude;
    }

    public int getLon() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return ((Integer)($surgeonFlag.surgeon$dispatch("5", new Object[]{this}))).intValue();
        }
        return lon;
    }

    public int getLat() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return ((Integer)($surgeonFlag.surgeon$dispatch("7", new Object[]{this}))).intValue();
        }
        return lat;
    }

    public int getBearing() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return ((Integer)($surgeonFlag.surgeon$dispatch("9", new Object[]{this}))).intValue();
        }
        return bearing;
    }

    public int getSpeed() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return ((Integer)($surgeonFlag.surgeon$dispatch("11", new Object[]{this}))).intValue();
        }
        return speed;
    }

    public int getAccuracy() {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            return ((Integer)($surgeonFlag.surgeon$dispatch("13", new Object[]{this}))).intValue();
        }
        return accuracy;
    }

    public int getNmea() {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            return ((Integer)($surgeonFlag.surgeon$dispatch("15", new Object[]{this}))).intValue();
        }
        return nmea;
    }

    public void setGpsTime(long gpsTime) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            // When the dispatch handles the call, the return comes before the assignment, so this
            // method does not write the field.
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, gpsTime});
            return;
        }
        this.gpsTime = gpsTime;
    }

    public void setAltitude(int altitude) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, altitude});
            return;
        }
        this.altitude = altitude;
    }

    public void setLon(int lon) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, lon});
            return;
        }
        this.lon = lon;
    }

    public void setLat(int lat) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, lat});
            return;
        }
        this.lat = lat;
    }

    public void setBearing(int bearing) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, bearing});
            return;
        }
        this.bearing = bearing;
    }

    public void setSpeed(int speed) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, speed});
            return;
        }
        this.speed = speed;
    }

    public void setAccuracy(int accuracy) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this, accuracy});
            return;
        }
        this.accuracy = accuracy;
    }

    public void setNmea(int nmea) {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{this, nmea});
            return;
        }
        this.nmea = nmea;
    }

    @Override
    public String toString() {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            return (String)($surgeonFlag.surgeon$dispatch("17", new Object[]{this}));
        }
        // Lists all eight fields in field order. For example, a bean with only lon=4 and lat=3 set
        // prints "GpsDetail{gpsTime=0, altitude=0, lon=4, lat=3, bearing=0, speed=0, accuracy=0,
        // nmea=0}". Unlike CoreDataBean.toString, this one carries no @NonNull.
        return "GpsDetail{" +
            "gpsTime=" + gpsTime +
            ", altitude=" + altitude +
            ", lon=" + lon +
            ", lat=" + lat +
            ", bearing=" + bearing +
            ", speed=" + speed +
            ", accuracy=" + accuracy +
            ", nmea=" + nmea +
            '}';
    }
}

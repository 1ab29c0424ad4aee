/*
 * Carries nineteen int values, one per named source such as accelerometer, light, ble, wifi, gps,
 * nfc and screen, read from and written to JSON through Gson's @SerializedName keys. Each getter
 * and setter first checks the static $surgeonFlag with InstrumentAPI.support for its own string
 * id. When that check passes, the call goes to surgeon$dispatch and the field is skipped;
 * otherwise the accessor reads or writes the field directly. Nothing here validates or limits the
 * values, so any int, including negatives, is kept exactly as given.
 */
package me.ele.aiot.kernel.bean;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SamplingModel implements Serializable {
    /**
     * Static and transient, so neither Java serialization nor Gson's default rules write it out
     * with the bean.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Every key below matches its field name except ele_location; a key absent from the JSON
     * leaves its int at 0, the Java default, since no field has an initializer.
     */
    @SerializedName("accelerometer")
    private int accelerometer;

    @SerializedName("light")
    private int light;

    @SerializedName("magnetic")
    private int magnetic;

    @SerializedName("proximity")
    private int proximity;

    @SerializedName("gyroscope")
    private int gyroscope;
    @SerializedName("pressure")
    private int pressure;
    @SerializedName("stepCounter")
    private int stepCounter;
    @SerializedName("gravity")
    private int gravity;
    @SerializedName("linearAcceleration")
    private int linearAcceleration;
    @SerializedName("orientation")
    private int orientation;
    @SerializedName("orientationVector")
    private int orientationVector;
    @SerializedName("ble")
    private int ble;
    @SerializedName("wifi")
    private int wifi;
    @SerializedName("cellular")
    private int cellular;
    @SerializedName("gps")
    private int gps;
    @SerializedName("nfc")
    private int nfc;
    @SerializedName("screen")
    private int screen;
    @SerializedName("ioDetector")
    private int ioDetector;
    /**
     * The only key that differs from its field name: JSON ele_location maps to eleLocation, so
     * renaming either side breaks that mapping.
     */
    @SerializedName("ele_location")
    private int eleLocation;

    /**
     * Ids pair up by field: each getter uses an odd id and its setter the next even one, from 1
     * and 2 for accelerometer to 37 and 38 for eleLocation, and no id repeats within the class.
     */
    public int getAccelerometer() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            // The dispatched Object is cast to Integer and unboxed, so a null result throws
            // NullPointerException and a non-Integer result throws ClassCastException.
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.accelerometer;
    }

    /**
     * Methods are listed alphabetically while ids follow field order, so ids jump: this getter
     * uses 23 right after getAccelerometer's 1, and setBle uses 24.
     */
    public int getBle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (Integer) surgeon.surgeon$dispatch("23", new Object[]{this});
        }
        return this.ble;
    }

    /**
     * Returns 0 for an instance built by Gson from JSON that has no cellular key, unless the call
     * is dispatched.
     */
    public int getCellular() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            return (Integer) surgeon.surgeon$dispatch("27", new Object[]{this});
        }
        return this.cellular;
    }

    /**
     * Holds the highest ids in the class, 37 here and 38 in setEleLocation; the value comes from
     * the ele_location JSON key.
     */
    public int getEleLocation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            return (Integer) surgeon.surgeon$dispatch("37", new Object[]{this});
        }
        return this.eleLocation;
    }

    public int getGps() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            return (Integer) surgeon.surgeon$dispatch("29", new Object[]{this});
        }
        return this.gps;
    }

    /**
     * Same pattern as the getters above: the raw field value is returned with no scaling or
     * defaulting beyond Java's 0.
     */
    public int getGravity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (Integer) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return this.gravity;
    }

    public int getGyroscope() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Integer) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return this.gyroscope;
    }

    /**
     * ioDetector is read from the JSON key of the same name; ids 35 and 36 pair this getter with
     * setIoDetector.
     */
    public int getIoDetector() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            return (Integer) surgeon.surgeon$dispatch("35", new Object[]{this});
        }
        return this.ioDetector;
    }

    public int getLight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.light;
    }

    public int getLinearAcceleration() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (Integer) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return this.linearAcceleration;
    }

    public int getMagnetic() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Integer) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.magnetic;
    }

    /**
     * A dispatched result replaces the field value entirely; the stored nfc int is not consulted
     * on that path.
     */
    public int getNfc() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            return (Integer) surgeon.surgeon$dispatch("31", new Object[]{this});
        }
        return this.nfc;
    }

    public int getOrientation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (Integer) surgeon.surgeon$dispatch("19", new Object[]{this});
        }
        return this.orientation;
    }

    /**
     * orientationVector has its own key and field, separate from orientation, so the two are read
     * and stored independently.
     */
    public int getOrientationVector() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (Integer) surgeon.surgeon$dispatch("21", new Object[]{this});
        }
        return this.orientationVector;
    }

    public int getPressure() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Integer) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return this.pressure;
    }

    public int getProximity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Integer) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return this.proximity;
    }

    public int getScreen() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            return (Integer) surgeon.surgeon$dispatch("33", new Object[]{this});
        }
        return this.screen;
    }

    /**
     * stepCounter keeps the camel-case JSON key stepCounter exactly; Gson matches keys
     * case-sensitively.
     */
    public int getStepCounter() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (Integer) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return this.stepCounter;
    }

    public int getWifi() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            return (Integer) surgeon.surgeon$dispatch("25", new Object[]{this});
        }
        return this.wifi;
    }

    /**
     * The int is autoboxed into the Object array for dispatch; a dispatched call returns before
     * the assignment, so the stored value stays as it was.
     */
    public void setAccelerometer(int accelerometer) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, accelerometer});
            return;
        }
        this.accelerometer = accelerometer;
    }

    /**
     * Stores the int unchanged with no range check, so getBle returns exactly what was last stored
     * unless either call is dispatched.
     */
    public void setBle(int ble) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, ble});
            return;
        }
        this.ble = ble;
    }

    public void setCellular(int cellular) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{this, cellular});
            return;
        }
        this.cellular = cellular;
    }

    /**
     * Writes the field that Gson reads and writes under the ele_location key, not eleLocation.
     */
    public void setEleLocation(int eleLocation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            surgeon.surgeon$dispatch("38", new Object[]{this, eleLocation});
            return;
        }
        this.eleLocation = eleLocation;
    }

    public void setGps(int gps) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30", new Object[]{this, gps});
            return;
        }
        this.gps = gps;
    }

    /**
     * Ids 15 and 16 pair getGravity with this setter.
     */
    public void setGravity(int gravity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, gravity});
            return;
        }
        this.gravity = gravity;
    }

    public void setGyroscope(int gyroscope) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, gyroscope});
            return;
        }
        this.gyroscope = gyroscope;
    }

    public void setIoDetector(int ioDetector) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "36")) {
            surgeon.surgeon$dispatch("36", new Object[]{this, ioDetector});
            return;
        }
        this.ioDetector = ioDetector;
    }

    /**
     * light uses ids 3 and 4, the second pair in field order, though its methods sit later in the
     * alphabetical listing.
     */
    public void setLight(int light) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, light});
            return;
        }
        this.light = light;
    }

    public void setLinearAcceleration(int linearAcceleration) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, linearAcceleration});
            return;
        }
        this.linearAcceleration = linearAcceleration;
    }

    public void setMagnetic(int magnetic) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, magnetic});
            return;
        }
        this.magnetic = magnetic;
    }

    public void setNfc(int nfc) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            surgeon.surgeon$dispatch("32", new Object[]{this, nfc});
            return;
        }
        this.nfc = nfc;
    }

    public void setOrientation(int orientation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, orientation});
            return;
        }
        this.orientation = orientation;
    }

    /**
     * Writing orientationVector leaves orientation untouched; each setter changes only its own
     * field.
     */
    public void setOrientationVector(int orientationVector) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this, orientationVector});
            return;
        }
        this.orientationVector = orientationVector;
    }

    public void setPressure(int pressure) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, pressure});
            return;
        }
        this.pressure = pressure;
    }

    public void setProximity(int proximity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, proximity});
            return;
        }
        this.proximity = proximity;
    }

    public void setScreen(int screen) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            surgeon.surgeon$dispatch("34", new Object[]{this, screen});
            return;
        }
        this.screen = screen;
    }

    /**
     * Like the other setters, a zero or negative value is stored as is.
     */
    public void setStepCounter(int stepCounter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, stepCounter});
            return;
        }
        this.stepCounter = stepCounter;
    }

    /**
     * Last accessor in the class; ids 25 and 26 pair it with getWifi.
     */
    public void setWifi(int wifi) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this, wifi});
            return;
        }
        this.wifi = wifi;
    }
}

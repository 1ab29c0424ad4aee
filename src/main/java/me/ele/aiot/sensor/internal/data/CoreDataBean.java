/*
 * Holds one record of sensor readings as plain fields. Gson maps these fields to and from JSON
 * through the @SerializedName keys, and Java serialization can write the record. Each accessor
 * first asks InstrumentAPI.support whether the static $surgeonFlag handles its string key. If it
 * does, the call goes to surgeon$dispatch with the instance (plus the new value for setters) and
 * the field is not touched. Otherwise the field is read or written directly. No accessor depends
 * on another being called first, and no value is checked or clamped.
 */
package me.ele.aiot.sensor.internal.data;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CoreDataBean implements Serializable {
    /**
     * Shared by all instances. Being static and transient, neither Java serialization nor Gson's
     * default settings write it, so the stored and JSON forms hold only the twelve data fields.
     */
    private transient static  ISurgeon $surgeonFlag;

    /**
     * Every JSON key equals its field name except pdrDataBean, which uses "pdrData". Renaming a
     * field leaves the JSON key unchanged, while editing an annotation value changes the JSON
     * format.
     */
    @SerializedName("embeddedTimestamp")
    private long embeddedTimestamp;
    @SerializedName("no")
    private long no;
    @SerializedName("timestamp")
    private long timestamp;
    @SerializedName("wearStatus")
    private int wearStatus;
    @SerializedName("cautionLightMode")
    private int cautionLightMode;
    @SerializedName("remainingBattery")
    private int remainingBattery;
    @SerializedName("lightIntensity")
    private int lightIntensity;
    @SerializedName("pressure")
    private float pressure;
    @SerializedName("temperature")
    private float temperature;
    @SerializedName("runStatus")
    private String runStatus;
    @SerializedName("fallOverValue")
    private int fallOverValue;
    /**
     * Kept by reference. It stays null when the JSON has no "pdrData" key or the setter is never
     * called.
     */
    @SerializedName("pdrData")
    private PDRDataBean pdrDataBean;

    /**
     * Each getter uses an odd key and its setter the next even one (here 5 and 6; getNo uses 1 and
     * 2), and toString uses 25. A new accessor needs a key not yet taken in this class.
     */
    public long getEmbeddedTimestamp() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            // The dispatch result is cast to Long and unboxed, so a null result throws
            // NullPointerException and a result of another type throws ClassCastException. The
            // same holds for every primitive getter in this class.
            return ((Long)($surgeonFlag.surgeon$dispatch("5", new Object[]{this}))).longValue();
        }
        return embeddedTimestamp;
    }

    public long getNo() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return ((Long)($surgeonFlag.surgeon$dispatch("1", new Object[]{this}))).longValue();
        }
        return no;
    }

    public long getTimestamp() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return ((Long)($surgeonFlag.surgeon$dispatch("3", new Object[]{this}))).longValue();
        }
        return timestamp;
    }

    public int getWearStatus() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return ((Integer)($surgeonFlag.surgeon$dispatch("7", new Object[]{this}))).intValue();
        }
        return wearStatus;
    }

    public int getCautionLightMode() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return ((Integer)($surgeonFlag.surgeon$dispatch("9", new Object[]{this}))).intValue();
        }
        return cautionLightMode;
    }

    public int getRemainingBattery() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return ((Integer)($surgeonFlag.surgeon$dispatch("11", new Object[]{this}))).intValue();
        }
        return remainingBattery;
    }

    public int getLightIntensity() {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            return ((Integer)($surgeonFlag.surgeon$dispatch("13", new Object[]{this}))).intValue();
        }
        return lightIntensity;
    }

    public float getPressure() {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            return ((Float)($surgeonFlag.surgeon$dispatch("15", new Object[]{this}))).floatValue();
        }
        return pressure;
    }

    public float getTemperature() {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            return ((Float)($surgeonFlag.surgeon$dispatch("17", new Object[]{this}))).floatValue();
        }
        return temperature;
    }

    /**
     * For this String getter the dispatch result is only cast, so a null result is returned as
     * null rather than failing.
     */
    public String getRunStatus() {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            return (String)($surgeonFlag.surgeon$dispatch("19", new Object[]{this}));
        }
        return runStatus;
    }

    public int getFallOverValue() {
        if (InstrumentAPI.support($surgeonFlag, "21")) {
            return ((Integer)($surgeonFlag.surgeon$dispatch("21", new Object[]{this}))).intValue();
        }
        return fallOverValue;
    }

    public PDRDataBean getPdrDataBean() {
        if (InstrumentAPI.support($surgeonFlag, "23")) {
            return (PDRDataBean)($surgeonFlag.surgeon$dispatch("23", new Object[]{this}));
        }
        return pdrDataBean;
    }

    public void setEmbeddedTimestamp(long embeddedTimestamp) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            // The long argument is boxed into the Object[]. The return then skips the assignment,
            // so this method leaves the field unchanged whenever the dispatch handles the call.
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, embeddedTimestamp});
            return;
        }
        this.embeddedTimestamp = embeddedTimestamp;
    }

    public void setNo(long no) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, no});
            return;
        }
        this.no = no;
    }

    public void setTimestamp(long timestamp) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, timestamp});
            return;
        }
        this.timestamp = timestamp;
    }

    public void setWearStatus(int wearStatus) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, wearStatus});
            return;
        }
        this.wearStatus = wearStatus;
    }

    public void setCautionLightMode(int cautionLightMode) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, cautionLightMode});
            return;
        }
        this.cautionLightMode = cautionLightMode;
    }

    public void setRemainingBattery(int remainingBattery) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, remainingBattery});
            return;
        }
        this.remainingBattery = remainingBattery;
    }

    public void setLightIntensity(int lightIntensity) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this, lightIntensity});
            return;
        }
        this.lightIntensity = lightIntensity;
    }

    public void setPressure(float pressure) {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{this, pressure});
            return;
        }
        this.pressure = pressure;
    }

    public void setTemperature(float temperature) {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            $surgeonFlag.surgeon$dispatch("18", new Object[]{this, temperature});
            return;
        }
        this.temperature = temperature;
    }

    public void setRunStatus(String runStatus) {
        if (InstrumentAPI.support($surgeonFlag, "20")) {
            $surgeonFlag.surgeon$dispatch("20", new Object[]{this, runStatus});
            return;
        }
        this.runStatus = runStatus;
    }

    public void setFallOverValue(int fallOverValue) {
        if (InstrumentAPI.support($surgeonFlag, "22")) {
            $surgeonFlag.surgeon$dispatch("22", new Object[]{this, fallOverValue});
            return;
        }
        this.fallOverValue = fallOverValue;
    }

    /**
     * Stores the reference as given, including null. Later changes to the passed object show up
     * through getPdrDataBean and toString.
     */
    public void setPdrDataBean(PDRDataBean pdrDataBean) {
        if (InstrumentAPI.support($surgeonFlag, "24")) {
            $surgeonFlag.surgeon$dispatch("24", new Object[]{this, pdrDataBean});
            return;
        }
        this.pdrDataBean = pdrDataBean;
    }

    /**
     * Builds one line in the order no, timestamp, embeddedTimestamp, followed by the rest in field
     * order. For example, no=3 and timestamp=10 give "CoreDataBean{no=3, timestamp=10,
     * embeddedTimestamp=0, ...". runStatus is wrapped in single quotes, so null prints as 'null'.
     * pdrDataBean is appended through its own toString or as null.
     */
    @Override
    @NonNull
    public String toString() {
        if (InstrumentAPI.support($surgeonFlag, "25")) {
            // The cast passes a null result through unchanged, so on this path the @NonNull
            // contract holds only when the dispatch returns a String.
            return (String)($surgeonFlag.surgeon$dispatch("25", new Object[]{this}));
        }
        return "CoreDataBean{" +
                "no=" + no +
                ", timestamp=" + timestamp +
                ", embeddedTimestamp=" + embeddedTimestamp +
                ", wearStatus=" + wearStatus +
                ", cautionLightMode=" + cautionLightMode +
                ", remainingBattery=" + remainingBattery +
                ", lightIntensity=" + lightIntensity +
                ", pressure=" + pressure +
                ", temperature=" + temperature +
                ", runStatus='" + runStatus + '\'' +
                ", fallOverValue=" + fallOverValue +
                ", pdrDataBean=" + pdrDataBean +
                '}';
    }
}

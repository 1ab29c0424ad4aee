/*
 * Holds an event record of nine String fields and three long fields (eventIndex, eventTime,
 * appReportIndex). Gson maps each field to the JSON key of the same name, and Java serialization
 * can write the record. Each accessor hands its call to surgeon$dispatch under its own string key
 * when InstrumentAPI.support accepts the static $surgeonFlag for that key. Otherwise it reads or
 * writes the field directly. The class does not override toString, so printing one gives Object's
 * default class-name-and-hash form.
 */
package me.ele.aiot.sensor.internal.data;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HelmetDeviceEventBean implements Serializable {
    /**
     * Static and transient, so neither Java serialization nor Gson's default settings include it
     * in the stored or JSON form of an event.
     */
    private transient static  ISurgeon $surgeonFlag;

    @SerializedName("systemVersion")
    private String systemVersion;
    @SerializedName("deviceBrand")
    private String deviceBrand;
    @SerializedName("deviceModel")
    private String deviceModel;
    @SerializedName("platform")
    private String platform;
    @SerializedName("sdkVersion")
    private String sdkVersion;
    /**
     * The three long fields stay 0 when the JSON omits them. A 0 therefore cannot be told apart
     * from an absent eventIndex, eventTime or appReportIndex.
     */
    @SerializedName("eventIndex")
    private long eventIndex;
    @SerializedName("eventTime")
    private long eventTime;
    @SerializedName("eventFrom")
    private String eventFrom;
    @SerializedName("deviceCode")
    private String deviceCode;
    @SerializedName("eventType")
    private String eventType;
    @SerializedName("eventValue")
    private String eventValue;
    @SerializedName("appReportIndex")
    private long appReportIndex;

    /**
     * Keys are paired per field, with the setter on the next even number, but they do not follow
     * field order. platform takes 9 and 10 while sdkVersion takes 7 and 8, and eventIndex takes 15
     * and 16 while eventTime takes 11 and 12. Keys 1 through 24 are all in use, so keep the
     * pairing when adding a member.
     */
    public String getSystemVersion() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            // String results are cast without unboxing, so a null from the dispatch is simply
            // returned.
            return (String)($surgeonFlag.surgeon$dispatch("1", new Object[]{this}));
        }
        return systemVersion;
    }

    public String getDeviceBrand() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String)($surgeonFlag.surgeon$dispatch("3", new Object[]{this}));
        }
        return deviceBrand;
    }

    public String getDeviceModel() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (String)($surgeonFlag.surgeon$dispatch("5", new Object[]{this}));
        }
        return deviceModel;
    }

    public String getPlatform() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (String)($surgeonFlag.surgeon$dispatch("9", new Object[]{this}));
        }
        return platform;
    }

    public String getSdkVersion() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (String)($surgeonFlag.surgeon$dispatch("7", new Object[]{this}));
        }
        return sdkVersion;
    }

    public long getEventTime() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            // Long results are unboxed, so a null from the dispatch throws NullPointerException.
            return ((Long)($surgeonFlag.surgeon$dispatch("11", new Object[]{this}))).longValue();
        }
        return eventTime;
    }

    public String getEventFrom() {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            return (String)($surgeonFlag.surgeon$dispatch("13", new Object[]{this}));
        }
        return eventFrom;
    }

    public long getEventIndex() {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            return ((Long)($surgeonFlag.surgeon$dispatch("15", new Object[]{this}))).longValue();
        }
        return eventIndex;
    }

    public long getAppReportIndex() {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            return ((Long)($surgeonFlag.surgeon$dispatch("17", new Object[]{this}))).longValue();
        }
        return appReportIndex;
    }

    public String getDeviceCode() {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            return (String)($surgeonFlag.surgeon$dispatch("19", new Object[]{this}));
        }
        return deviceCode;
    }

    public String getEventType() {
        if (InstrumentAPI.support($surgeonFlag, "21")) {
            return (String)($surgeonFlag.surgeon$dispatch("21", new Object[]{this}));
        }
        return eventType;
    }

    public String getEventValue() {
        if (InstrumentAPI.support($surgeonFlag, "23")) {
            return (String)($surgeonFlag.surgeon$dispatch("23", new Object[]{this}));
        }
        return eventValue;
    }

    public void setSystemVersion(String systemVersion) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            // When the dispatch handles the call, the early return means this method leaves
            // systemVersion unassigned.
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, systemVersion});
            return;
        }
        this.systemVersion = systemVersion;
    }

    public void setDeviceBrand(String deviceBrand) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, deviceBrand});
            return;
        }
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceModel(String deviceModel) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, deviceModel});
            return;
        }
        this.deviceModel = deviceModel;
    }

    public void setPlatform(String platform) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, platform});
            return;
        }
        this.platform = platform;
    }

    public void setSdkVersion(String sdkVersion) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, sdkVersion});
            return;
        }
        this.sdkVersion = sdkVersion;
    }

    public void setEventTime(long eventTime) {
        // The long argument is boxed to Long when it is placed in the Object[] passed to the
        // dispatch.
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, eventTime});
            return;
        }
        this.eventTime = eventTime;
    }

    public void setEventFrom(String eventFrom) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this, eventFrom});
            return;
        }
        this.eventFrom = eventFrom;
    }

    public void setEventIndex(long eventIndex) {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{this, eventIndex});
            return;
        }
        this.eventIndex = eventIndex;
    }

    /**
     * appReportIndex is set on its own; nothing here links it to eventIndex or increments either
     * counter.
     */
    public void setAppReportIndex(long appReportIndex) {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            $surgeonFlag.surgeon$dispatch("18", new Object[]{this, appReportIndex});
            return;
        }
        this.appReportIndex = appReportIndex;
    }

    public void setDeviceCode(String deviceCode) {
        if (InstrumentAPI.support($surgeonFlag, "20")) {
            $surgeonFlag.surgeon$dispatch("20", new Object[]{this, deviceCode});
            return;
        }
        this.deviceCode = deviceCode;
    }

    public void setEventType(String eventType) {
        if (InstrumentAPI.support($surgeonFlag, "22")) {
            $surgeonFlag.surgeon$dispatch("22", new Object[]{this, eventType});
            return;
        }
        this.eventType = eventType;
    }

    public void setEventValue(String eventValue) {
        if (InstrumentAPI.support($surgeonFlag, "24")) {
            $surgeonFlag.surgeon$dispatch("24", new Object[]{this, eventValue});
            return;
        }
        // Stores the reference as given, with no trimming or null check, as every setter in this
        // class does.
        this.eventValue = eventValue;
    }
}

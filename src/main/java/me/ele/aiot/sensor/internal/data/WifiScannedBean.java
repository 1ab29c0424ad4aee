/*
 * Groups a list of WifiInfoBean entries with a city id, data source, device code and three long
 * time values into one bean for Gson and Java serialization. Each getter, setter and toString asks
 * InstrumentAPI.support about its own key on the static $surgeonFlag. If the key is supported, the
 * call goes to surgeon$dispatch, and otherwise it uses the field directly. The list is held by
 * reference, so callers that change it after setWifiList change this bean too.
 */
package me.ele.aiot.sensor.internal.data;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WifiScannedBean implements Serializable {
    /**
     * Shared by every instance, skipped by serialization, and read once per call by the fifteen
     * methods, which use keys 1 to 15.
     */
    private static transient ISurgeon $surgeonFlag;

    @SerializedName("cityId")
    private int cityId;

    /**
     * Like reportTime and age, this is a long that stays 0 unless set; no method compares or
     * derives one time from another.
     */
    @SerializedName("appReportTime")
    private long appReportTime;

    @SerializedName("dataSource")
    private int dataSource;

    @SerializedName("deviceCode")
    private String deviceCode;

    @SerializedName("reportTime")
    private long reportTime;

    @SerializedName("age")
    private long age;

    @SerializedName("wifiList")
    private List<WifiInfoBean> wifiList;

    public long getAge() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            // The handler's result is unboxed from Long, so it must be a non-null Long; an Integer
            // result would throw ClassCastException.
            return (Long) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return this.age;
    }

    public long getAppReportTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Long) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.appReportTime;
    }

    public int getCityId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            // Unboxed from Integer; a null result from the handler throws NullPointerException.
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.cityId;
    }

    public int getDataSource() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Integer) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return this.dataSource;
    }

    public String getDeviceCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.deviceCode;
    }

    public long getReportTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Long) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return this.reportTime;
    }

    public List<WifiInfoBean> getWifiList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            // The cast is to a raw List, so the element type is not checked here; a wrong element
            // type only fails where an element is used as a WifiInfoBean.
            return (List) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        // Returns the stored list itself, or null if it was never set, so callers must check for
        // null before iterating.
        return this.wifiList;
    }

    public void setAge(long age) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, age});
            return;
        }
        this.age = age;
    }

    public void setAppReportTime(long appReportTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, appReportTime});
            return;
        }
        this.appReportTime = appReportTime;
    }

    public void setCityId(int cityId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, cityId});
            return;
        }
        this.cityId = cityId;
    }

    public void setDataSource(int dataSource) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, dataSource});
            return;
        }
        this.dataSource = dataSource;
    }

    public void setDeviceCode(String deviceCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, deviceCode});
            return;
        }
        this.deviceCode = deviceCode;
    }

    public void setReportTime(long reportTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, reportTime});
            return;
        }
        this.reportTime = reportTime;
    }

    public void setWifiList(List<WifiInfoBean> wifiList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, wifiList});
            return;
        }
        // Stores the caller's list reference without copying it.
        this.wifiList = wifiList;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        // Prints dataSource in single quotes, then reportTime, age and wifiList; the list prints
        // through List.toString, which calls each WifiInfoBean's toString. Example: dataSource 2,
        // reportTime 10, age 0 and a null list gives dataSource='2', reportTime=10, age=0,
        // wifiList=null.
        return InstrumentAPI.support(surgeon, "15") ? (String) surgeon.surgeon$dispatch("15", new Object[]{this}) : "WifiScannedBean{dataSource='" + this.dataSource + '\'' + ", reportTime=" + this.reportTime + ", age=" + this.age + ", wifiList=" + this.wifiList + '}';
    }
}

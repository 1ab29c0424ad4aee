/*
 * Bundles one scan report: a list of BeaconInfoBean entries plus source, timing, city and device
 * fields, each bound to a JSON key through Gson's SerializedName. Each getter, setter and toString
 * first checks whether the static $surgeonFlag supports its string key and, if so, returns or ends
 * with the dispatched result instead of touching the field. Getters use the odd keys 1 to 11, each
 * matching setter the next even key, and toString uses 13.
 */
package me.ele.aiot.sensor.internal.data;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BeaconScannedBean implements Serializable {

    /**
     * Static and transient, so neither Java serialization nor Gson writes it; it is read again at
     * the start of every routed method.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * dataSource
     * 数据来源
     */
    @SerializedName("dataSource")
    private int dataSource;

    /**
     * ReportTime
     * 当前扫描数据的纪元时间
     */
    @SerializedName("reportTime")
    private long reportTime;

    /**
     * beaconList
     * 扫描到的Beacon列表
     */
    @SerializedName("beaconList")
    private List<BeaconInfoBean> beaconList;


    /**
     * Both timestamps are plain longs set only through their setters; nothing in this class fills
     * them automatically.
     */
    @SerializedName("appReportTime")
    private long appReportTime;

    @SerializedName("cityId")
    private int cityId;


    @SerializedName("deviceCode")
    private String deviceCode;

    public long getAppReportTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            // The handler must return a Long, because the cast unboxes it to the long return type.
            return (Long) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return appReportTime;
    }

    public List<BeaconInfoBean> getBeaconList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (List) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        // Returns the stored list reference itself, so a caller that changes it changes this
        // bean's list.
        return beaconList;
    }

    public int getCityId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Integer) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return cityId;
    }

    public int getDataSource() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return dataSource;
    }

    public String getDeviceCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return deviceCode;
    }

    public long getReportTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Long) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return reportTime;
    }

    public void setAppReportTime(long appReportTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            // The primitive argument is boxed into a Long inside the argument array before it
            // reaches the handler.
            surgeon.surgeon$dispatch("8", new Object[]{this, appReportTime});
            return;
        }
        this.appReportTime = appReportTime;
    }

    public void setBeaconList(List<BeaconInfoBean> beaconList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, beaconList});
            return;
        }
        // Keeps the caller's list reference rather than a copy; a null list is stored as is and
        // toString prints it as null.
        this.beaconList = beaconList;
    }

    public void setCityId(int cityId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, cityId});
            return;
        }
        this.cityId = cityId;
    }

    public void setDataSource(int dataSource) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, dataSource});
            return;
        }
        this.dataSource = dataSource;
    }

    public void setDeviceCode(String deviceCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, deviceCode});
            return;
        }
        this.deviceCode = deviceCode;
    }

    public void setReportTime(long reportTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, reportTime});
            return;
        }
        this.reportTime = reportTime;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        // Only dataSource, reportTime and beaconList are printed; appReportTime, cityId and
        // deviceCode do not appear in the text. beaconList is rendered through each
        // BeaconInfoBean's own toString.
        return "BeaconScannedBean{" +
                "dataSource=" + dataSource +
                ", reportTime=" + reportTime +
                ", beaconList=" + beaconList +
                '}';
    }
}

/*
 * Gson-mapped embedded section of the config, grouping Bluetooth peripheral and self settings, a
 * phone model blacklist, sensor and wifi blocks, a heartbeat sampling count and a raw-data upload
 * value. It is reached through ConfigModel's embedded key and only holds data; missing keys leave
 * the objects and the list null and the int 0.
 */
package me.ele.aiot.kernel.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EmbeddedModel implements Serializable {
    @SerializedName("btPeripheral")
    private BtPeripheralModel btPeripheral;
    @SerializedName("btSelf")
    private BtSelfModel btSelf;
    @SerializedName("phoneModelBlackList")
    private ArrayList<PhoneModelBlack> phoneModelBlackList;
    @SerializedName("sensor")
    private SensorModel sensor;
    @SerializedName("uploadHeartSamplings")
    private int uploadHeartSamplings;
    /**
     * Kept as a string rather than a boolean, so readers get the raw value and must interpret it
     * themselves.
     */
    @SerializedName("uploadRawData")
    private String uploadRawData;
    @SerializedName("wifi")
    private WifiModel wifi;

    public BtPeripheralModel getBtPeripheral() {
        return btPeripheral;
    }

    public BtSelfModel getBtSelf() {
        return btSelf;
    }

    public ArrayList<PhoneModelBlack> getPhoneModelBlackList() {
        return phoneModelBlackList;
    }

    public SensorModel getSensor() {
        return sensor;
    }

    public int getUploadHeartSamplings() {
        return uploadHeartSamplings;
    }

    public String getUploadRawData() {
        return uploadRawData;
    }

    public WifiModel getWifi() {
        return wifi;
    }

    public void setBtPeripheral(BtPeripheralModel btPeripheral) {
        this.btPeripheral = btPeripheral;
    }

    public void setBtSelf(BtSelfModel btSelf) {
        this.btSelf = btSelf;
    }

    public void setPhoneModelBlackList(ArrayList<PhoneModelBlack> phoneModelBlackList) {
        this.phoneModelBlackList = phoneModelBlackList;
    }

    public void setSensor(SensorModel sensor) {
        this.sensor = sensor;
    }

    public void setUploadHeartSamplings(int uploadHeartSamplings) {
        this.uploadHeartSamplings = uploadHeartSamplings;
    }

    public void setUploadRawData(String uploadRawData) {
        this.uploadRawData = uploadRawData;
    }

    public void setWifi(WifiModel wifi) {
        this.wifi = wifi;
    }

    @Override
    public String toString() {
        // Nested values print through their own toString; BtPeripheralModel and BtSelfModel do not
        // override it, so they appear as class name and hash, and a null list prints as null.
        return "EmbeddedModel{" +
                "uploadRawData='" + uploadRawData + '\'' +
                ", uploadHeartSamplings=" + uploadHeartSamplings +
                ", sensor=" + sensor +
                ", btSelf=" + btSelf +
                ", btPeripheral=" + btPeripheral +
                ", wifi=" + wifi +
                ", phoneModelBlackList=" + phoneModelBlackList +
                '}';
    }
}

/*
 * Aggregates one collection record: a SensorDetail, a BtPeripheralDetail, a WifiDetail and two
 * lists, one of GpsDetail and one of ComponentErrorDetail, each bound to a JSON key by
 * SerializedName so Gson can build or write the whole nested tree. Accessors only hold references;
 * nested beans are neither created nor checked here, so any part may be null. As in the other
 * beans, each accessor and toString first offers its string key to the static $surgeonFlag through
 * InstrumentAPI.support and uses the dispatched result when accepted.
 */
package me.ele.aiot.sensor.internal.data;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CollectionDetail implements Serializable {

    /**
     * Static and transient, so it is never part of the serialized record.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * sensor
     * 传感器集合
     */
    @SerializedName("sensor")
    private SensorDetail sensor;

    /**
     * BtPeripheralDetail
     * 蓝牙外设详情
     */
    @SerializedName("btPeripheral")
    private BtPeripheralDetail btPeripheral;

    /**
     * gps
     * 定位
     */
    @SerializedName("gps")
    private ArrayList<GpsDetail> gps;

    /**
     * wifi
     * wifi信息
     */
    @SerializedName("wifi")
    private WifiDetail wifi;

    /**
     * componentError
     * 异常事件数组
     */
    @SerializedName("componentError")
    private ArrayList<ComponentErrorDetail> componentError;

    public BtPeripheralDetail getBtPeripheral() {
        ISurgeon surgeon = $surgeonFlag;
        // Getters use the odd keys 1, 3, 5, 7 and 9, each setter the following even key, and
        // toString uses 11.
        if (InstrumentAPI.support(surgeon, "3")) {
            return (BtPeripheralDetail) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return btPeripheral;
    }

    public ArrayList<ComponentErrorDetail> getComponentError() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (ArrayList) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        // Returns the stored list itself, so edits to the returned list change this record.
        return componentError;
    }

    public ArrayList<GpsDetail> getGps() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (ArrayList) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return gps;
    }

    public SensorDetail getSensor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (SensorDetail) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return sensor;
    }

    public WifiDetail getWifi() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (WifiDetail) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return wifi;
    }

    public void setBtPeripheral(BtPeripheralDetail btPeripheral) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, btPeripheral});
            // A setter whose key is accepted returns right after dispatch, so the field stays
            // unchanged unless the handler sets it.
            return;
        }
        this.btPeripheral = btPeripheral;
    }

    public void setComponentError(ArrayList<ComponentErrorDetail> componentError) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, componentError});
            return;
        }
        this.componentError = componentError;
    }

    public void setGps(ArrayList<GpsDetail> gps) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, gps});
            return;
        }
        // Stores the list reference itself; later changes the caller makes to that list show up
        // here.
        this.gps = gps;
    }

    public void setSensor(SensorDetail sensor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, sensor});
            return;
        }
        this.sensor = sensor;
    }

    public void setWifi(WifiDetail wifi) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, wifi});
            return;
        }
        this.wifi = wifi;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        // Nested objects print through their own toString, so the text nests, e.g.
        // btPeripheral=BtPeripheralDetail{remainingBattery=80, imu=null}; null fields print as
        // null.
        return "CollectionDetail{" +
                "sensor=" + sensor +
                ", btPeripheral=" + btPeripheral +
                ", gps=" + gps +
                ", wifi=" + wifi +
                ", componentError=" + componentError +
                '}';
    }
}

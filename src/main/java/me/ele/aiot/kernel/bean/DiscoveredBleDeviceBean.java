/*
 * Records a BLE device found in a scan as a MAC address plus signal strength. Equality and hashing
 * use the MAC alone, so a rescan of the same device with a new rssi counts as a duplicate in sets.
 */
package me.ele.aiot.kernel.bean;

import java.io.Serializable;

import device.uuid.StringUtils;

public class DiscoveredBleDeviceBean implements Serializable {
    private String macAddress;
    private int rssi;

    public DiscoveredBleDeviceBean(String macAddress, int rssi) {
        this.macAddress = macAddress;
        this.rssi = rssi;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (obj instanceof DiscoveredBleDeviceBean) {
            DiscoveredBleDeviceBean that = (DiscoveredBleDeviceBean) obj;
            // A null or empty MAC never equals another object and matches only itself through the
            // identity check above; the comparison is case-sensitive.
            if (StringUtils.isEmpty(this.macAddress)) {
                return false;
            }
            return this.macAddress.equals(that.getMacAddress());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return macAddress == null ? 0 : macAddress.hashCode();
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getRssi() {
        return rssi;
    }

    /**
     * Changing the MAC changes hashCode, so do not call this while the bean sits in a hash-based
     * collection.
     */
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    @Override
    public String toString() {
        return "DiscoveredTKXDeviceBean{" +
                "macAddress='" + macAddress + '\'' +
                ", rssi=" + rssi +
                '}';
    }
}

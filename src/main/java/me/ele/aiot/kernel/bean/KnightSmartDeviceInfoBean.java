/*
 * Describes one smart device as a mutable bean: its codes and product keys, MAC address,
 * connection state, battery level and whether wearing is complete. Identity is the MAC address
 * alone, because equals compares only macAddress and hashCode hashes only that field. Two beans
 * for the same MAC therefore act as one device in sets and maps, even if their other fields
 * differ. All methods except hashCode and the constructor first check the static ISurgeon flag
 * with InstrumentAPI.support under their own key and forward to surgeon$dispatch when it is
 * supported.
 */
package me.ele.aiot.kernel.bean;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

/**
 * 智能设备的Bean信息
 */
public class KnightSmartDeviceInfoBean implements Serializable {
    /**
     * This flag is shared by all instances. When InstrumentAPI.support accepts it for a method's
     * key, that method's call is routed to surgeon$dispatch.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * 设备编码
     */
    private String deviceCode;
    /**
     * 产品KEY
     */
    private String productKey;
    /**
     * 产品类型Key
     */
    private String productTypeKey;
    /**
     * 产品类型描述
     */
    private String productTypeKeyDesc;
    /**
     * MAC地址
     */
    private String macAddress;
    /**
     * 是否是连接中
     */
    private boolean isConnected;
    /**
     * 当前电量
     */
    private int powerBattery;
    /**
     * 是否佩戴完成
     */
    private boolean isWearComplete;


    /**
     * Sets every field except isWearComplete, which therefore starts false until setWearComplete
     * is called.
     */
    public KnightSmartDeviceInfoBean(String deviceCode, String productKey, String productTypeKey,
                                     String productTypeKeyDesc, String macAddress, boolean isConnected, int powerBattery) {
        this.deviceCode = deviceCode;
        this.productKey = productKey;
        this.productTypeKey = productTypeKey;
        this.productTypeKeyDesc = productTypeKeyDesc;
        this.macAddress = macAddress;
        this.isConnected = isConnected;
        this.powerBattery = powerBattery;
    }

    @Override
    public boolean equals(Object o) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (Boolean) surgeon.surgeon$dispatch("17", new Object[]{this, o});
        }
        // The same reference returns true at once. Null or an object of another type fails the
        // instanceof test and returns false.
        if (this == o) return true;
        if (!(o instanceof KnightSmartDeviceInfoBean)) return false;
        KnightSmartDeviceInfoBean that = (KnightSmartDeviceInfoBean) o;
        // TextUtils.equals treats two null MACs as equal, so all beans without a MAC compare equal
        // to each other. Other fields, such as deviceCode or battery, are ignored.
        return TextUtils.equals(macAddress, that.macAddress);
    }

    @Override
    public int hashCode() {
        // This matches equals: a null MAC hashes to 0, and otherwise the String hash of the MAC is
        // used. For example, two beans with "AA:BB" give the same value whatever their battery or
        // connection state.
        return macAddress != null ? macAddress.hashCode() : 0;
    }

    public String getDeviceCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return deviceCode;
    }

    public String getMacAddress() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return macAddress;
    }

    public int getPowerBattery() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (Integer) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return powerBattery;
    }

    public String getProductKey() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return productKey;
    }

    public String getProductTypeKey() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return productTypeKey;
    }

    public String getProductTypeKeyDesc() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return productTypeKeyDesc;
    }

    /**
     * A dispatched result must be a Boolean, because unboxing null throws.
     */
    public boolean isConnected() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Boolean) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return isConnected;
    }

    public boolean isWearComplete() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (Boolean) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return isWearComplete;
    }

    /**
     * Only the flag changes; setting false does not reset powerBattery or isWearComplete.
     */
    public void setConnected(boolean connected) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, connected});
            return;
        }
        isConnected = connected;
    }

    public void setDeviceCode(String deviceCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, deviceCode});
            return;
        }
        this.deviceCode = deviceCode;
    }

    /**
     * Equals and hashCode depend on the MAC, so changing it on a bean already stored in a HashSet,
     * or used as a HashMap key, leaves the bean in the wrong bucket. Remove the bean first and add
     * it back after the change.
     */
    public void setMacAddress(String macAddress) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, macAddress});
            return;
        }
        this.macAddress = macAddress;
    }

    /**
     * Stores any int with no bounds check, exactly as the caller passes it.
     */
    public void setPowerBattery(int powerBattery) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, powerBattery});
            return;
        }
        this.powerBattery = powerBattery;
    }

    public void setProductKey(String productKey) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, productKey});
            return;
        }
        this.productKey = productKey;
    }

    public void setProductTypeKey(String productTypeKey) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, productTypeKey});
            return;
        }
        this.productTypeKey = productTypeKey;
    }

    public void setProductTypeKeyDesc(String productTypeKeyDesc) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, productTypeKeyDesc});
            return;
        }
        this.productTypeKeyDesc = productTypeKeyDesc;
    }

    /**
     * This is the only way to set the flag, because the constructor does not take it.
     */
    public void setWearComplete(boolean wearComplete) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, wearComplete});
            return;
        }
        isWearComplete = wearComplete;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (String) surgeon.surgeon$dispatch("18", new Object[]{this});
        }
        // Lists all eight fields, with Strings in single quotes, for example
        // KnightSmartDeviceInfoBean{deviceCode='D1', ..., isConnected=true, powerBattery=80,
        // isWearComplete=false}. Null Strings print as 'null'.
        return "KnightSmartDeviceInfoBean{" +
                "deviceCode='" + deviceCode + '\'' +
                ", productKey='" + productKey + '\'' +
                ", productTypeKey='" + productTypeKey + '\'' +
                ", productTypeKeyDesc='" + productTypeKeyDesc + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", isConnected=" + isConnected +
                ", powerBattery=" + powerBattery +
                ", isWearComplete=" + isWearComplete +
                '}';
    }
}

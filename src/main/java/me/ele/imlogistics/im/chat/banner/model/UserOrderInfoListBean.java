/*
 * Holds one order entry as plain mutable properties: nine String fields and an int, each with a
 * getter and setter and no checks, so null values are stored and returned as given. Every accessor
 * first reads the static $surgeonFlag and asks InstrumentAPI.support whether that ISurgeon handles
 * the accessor's key. If it does, the call goes to surgeon$dispatch with this (and, for setters,
 * the new value), and the field is neither read nor written. Keys pair up per property, with the
 * getter odd and the setter the next even number, so orderId uses 1 and 2 and latest uses 19 and
 * 20.
 */
package me.ele.imlogistics.im.chat.banner.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class UserOrderInfoListBean implements Serializable {
    /**
     * Shared by all instances and read at the start of every accessor. Being static and transient,
     * it is not part of the serialized form, so only the ten property fields travel with a
     * serialized bean.
     */
    private static transient ISurgeon $surgeonFlag;

    private String appUrl;
    private String channel;
    private String chainStoreName;
    private String orderId;
    private String serialNumber;
    private String receiverAddress;
    private String receiverPrimaryPhone;
    private String receiverName;
    private String icon;
    /**
     * Defaults to 0 until setLatest is called; the class gives the value no range or meaning of
     * its own.
     */
    private int latest;

    /**
     * Key 15 here and 16 in setAppUrl. A new accessor needs a key that no other accessor in this
     * class uses, or the ISurgeon cannot tell the two calls apart.
     */
    public String getAppUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (String) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return this.appUrl;
    }

    public String getChainStoreName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return this.chainStoreName;
    }

    public String getChannel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.channel;
    }

    public String getIcon() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (String) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return this.icon;
    }

    /**
     * The dispatched result is unboxed from Integer, so a null from surgeon$dispatch throws
     * NullPointerException here rather than yielding 0.
     */
    public int getLatest() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (Integer) surgeon.surgeon$dispatch("19", new Object[]{this});
        }
        return this.latest;
    }

    public String getOrderId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.orderId;
    }

    public String getReceiverAddress() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return this.receiverAddress;
    }

    public String getReceiverName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return this.receiverName;
    }

    public String getReceiverPrimaryPhone() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return this.receiverPrimaryPhone;
    }

    public String getSerialNumber() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.serialNumber;
    }

    /**
     * When key 16 is supported, the early return leaves appUrl untouched, so a later getAppUrl
     * that is not dispatched returns the old value.
     */
    public void setAppUrl(String appUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, appUrl});
            return;
        }
        this.appUrl = appUrl;
    }

    public void setChainStoreName(String chainStoreName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, chainStoreName});
            return;
        }
        this.chainStoreName = chainStoreName;
    }

    public void setChannel(String channel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, channel});
            return;
        }
        this.channel = channel;
    }

    public void setIcon(String icon) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, icon});
            return;
        }
        this.icon = icon;
    }

    /**
     * latest is autoboxed to an Integer to fit the Object[] passed to surgeon$dispatch.
     */
    public void setLatest(int latest) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, latest});
            return;
        }
        this.latest = latest;
    }

    /**
     * Plain assignment with no trimming or validation: an empty or null orderId is stored as is,
     * and getOrderId returns it unchanged.
     */
    public void setOrderId(String orderId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, orderId});
            return;
        }
        this.orderId = orderId;
    }

    public void setReceiverAddress(String receiverAddress) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, receiverAddress});
            return;
        }
        this.receiverAddress = receiverAddress;
    }

    public void setReceiverName(String receiverName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, receiverName});
            return;
        }
        this.receiverName = receiverName;
    }

    public void setReceiverPrimaryPhone(String receiverPrimaryPhone) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, receiverPrimaryPhone});
            return;
        }
        this.receiverPrimaryPhone = receiverPrimaryPhone;
    }

    /**
     * Same pattern with key 4; the last call wins, since no setter keeps earlier values.
     */
    public void setSerialNumber(String serialNumber) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, serialNumber});
            return;
        }
        this.serialNumber = serialNumber;
    }
}

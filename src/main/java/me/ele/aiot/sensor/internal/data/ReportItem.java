/*
 * Holds one collected report for a device: its identifiers, when and from where it was collected,
 * a sequence index, and two nested detail objects. Gson maps it to and from JSON by the
 * @SerializedName keys, and Java serialization can store it. Every accessor and toString first
 * asks InstrumentAPI.support whether the static $surgeonFlag handles its string key. If it does,
 * the call goes to surgeon$dispatch with this (plus the new value for setters) and the field is
 * left alone. No method calls another, so fields can be set in any order, and unset ones stay null
 * or 0.
 */
package me.ele.aiot.sensor.internal.data;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReportItem implements Serializable {
    /**
     * Static and transient, so every instance shares it, and Java serialization and, by default,
     * Gson both skip it. All 15 methods copy it into a local first, so the support check and the
     * dispatch always use the same reference even if the field changes between them.
     */
    private static transient ISurgeon $surgeonFlag;
    @SerializedName("deviceCode")
    private String deviceCode;

    /**
     * Unlike the other fields this one has package access, so code in this package can read or
     * write it directly and skip the dispatch check in its accessors.
     */
    @SerializedName("productTypeKey")
    String productTypeKey;  // 产品类型

    @SerializedName("collectTime")
    private long collectTime;

    @SerializedName("collectFrom")
    private String collectFrom;

    @SerializedName("collectIndex")
    private long collectIndex;

    @SerializedName("collectionData")
    private CollectionDetail collectionData;

    @SerializedName("collectionRawData")
    private CollectionRawDetail collectionRawData;

    public String getCollectFrom() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            // The handler's result is cast to String as is; a value of another type throws
            // ClassCastException here.
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return this.collectFrom;
    }

    public long getCollectIndex() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            // The dispatched result is cast to Long and unboxed, so it must be a non-null Long:
            // null throws NullPointerException and an Integer throws ClassCastException.
            return (Long) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return this.collectIndex;
    }

    public long getCollectTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            // Same unboxing rule as getCollectIndex: the handler must return a non-null Long.
            return (Long) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.collectTime;
    }

    public CollectionDetail getCollectionData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (CollectionDetail) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return this.collectionData;
    }

    public CollectionRawDetail getCollectionRawData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (CollectionRawDetail) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return this.collectionRawData;
    }

    public String getDeviceCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.deviceCode;
    }

    public String getProductTypeKey() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.productTypeKey;
    }

    public void setCollectFrom(String collectFrom) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            // Returning here leaves collectFrom at its old value; only the handler decides what
            // happens to the new one.
            surgeon.surgeon$dispatch("8", new Object[]{this, collectFrom});
            return;
        }
        this.collectFrom = collectFrom;
    }

    public void setCollectIndex(long collectIndex) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            // collectIndex is autoboxed to a Long inside the argument array handed to the handler.
            surgeon.surgeon$dispatch("14", new Object[]{this, collectIndex});
            return;
        }
        this.collectIndex = collectIndex;
    }

    public void setCollectTime(long collectTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, collectTime});
            return;
        }
        this.collectTime = collectTime;
    }

    public void setCollectionData(CollectionDetail collectionData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, collectionData});
            return;
        }
        this.collectionData = collectionData;
    }

    public void setCollectionRawData(CollectionRawDetail collectionRawData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, collectionRawData});
            return;
        }
        this.collectionRawData = collectionRawData;
    }

    public void setDeviceCode(String deviceCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, deviceCode});
            return;
        }
        this.deviceCode = deviceCode;
    }

    public void setProductTypeKey(String productTypeKey) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, productTypeKey});
            return;
        }
        this.productTypeKey = productTypeKey;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        // Quotes the string fields in single quotes and prints the two nested objects through
        // their own toString, so a null field shows as null. Example: deviceCode "A1" with nothing
        // else set gives deviceCode='A1', productTypeKey='null', collectTime=0 and so on.
        return InstrumentAPI.support(surgeon, "15") ? (String) surgeon.surgeon$dispatch("15", new Object[]{this}) : "ReportItem{deviceCode='" + this.deviceCode + '\'' + ", productTypeKey='" + this.productTypeKey + '\'' + ", collectTime=" + this.collectTime + ", collectFrom='" + this.collectFrom + '\'' + ", collectIndex=" + this.collectIndex + ", collectionData=" + this.collectionData + ", collectionRawData=" + this.collectionRawData + '}';
    }
}

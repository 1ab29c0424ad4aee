/*
 * Carries the query parameters for a list of receive times: a chain store id and two latitude and
 * longitude pairs as strings, each bound to a JSON key by Gson's SerializedName. Getters and
 * setters pair up on InstrumentAPI slots, with odd numbers for getters and even numbers for
 * setters. Each method runs its own body only when its slot is not supported.
 */
package me.ele.shopcenter.biz.api.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QueryRequireReceiveTimeListRequest implements Serializable {
    /**
     * Bound to the snake_case key chain_store_id, unlike the camelCase keys of the other fields,
     * so renaming either the field or the key changes the wire format.
     */
    @SerializedName("chain_store_id")
    private String chainStoreId;
    /**
     * Coordinates are kept as strings, so nothing here parses them or checks their range; callers
     * supply the exact text to send.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    /**
     * The receiving pair is separate from latitude and longitude and serialises under its own
     * keys, receivingLatitude and receivingLongitude.
     */
    @SerializedName("receivingLatitude")
    private String receivingLatitude;
    @SerializedName("receivingLongitude")
    private String receivingLongitude;
    /**
     * Static and transient, so neither Java serialization nor Gson's default settings include it
     * in the request body.
     */
    private static transient ISurgeon $surgeonFlag;

    public String getChainStoreId() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (String) iSurgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.chainStoreId;
    }

    public String getLatitude() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (String) iSurgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.latitude;
    }

    public String getLongitude() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return (String) iSurgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.longitude;
    }

    public String getReceivingLatitude() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            return (String) iSurgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return this.receivingLatitude;
    }

    public String getReceivingLongitude() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            return (String) iSurgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return this.receivingLongitude;
    }

    public void setChainStoreId(String chainStoreId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, chainStoreId});
        } else {
            this.chainStoreId = chainStoreId;
        }
    }

    public void setLatitude(String latitude) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, latitude});
        } else {
            this.latitude = latitude;
        }
    }

    public void setLongitude(String longitude) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this, longitude});
        } else {
            this.longitude = longitude;
        }
    }

    public void setReceivingLatitude(String receivingLatitude) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this, receivingLatitude});
        } else {
            this.receivingLatitude = receivingLatitude;
        }
    }

    public void setReceivingLongitude(String receivingLongitude) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            iSurgeon.surgeon$dispatch("10", new Object[]{this, receivingLongitude});
        } else {
            this.receivingLongitude = receivingLongitude;
        }
    }
}

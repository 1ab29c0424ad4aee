/*
 * Holds a single store id for a request body, bound by Gson's SerializedName to the JSON key
 * storeId. Each accessor first hands its call to surgeon$dispatch when InstrumentAPI supports its
 * slot, and otherwise reads or writes the field directly, with no checks on null or empty values.
 */
package me.ele.shopcenter.biz.api.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarrierBalanceNoticeRequest implements Serializable {
    @SerializedName("storeId")
    private String storeId;
    private static transient ISurgeon $surgeonFlag;

    public String getStoreId() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (String) iSurgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.storeId;
    }

    public void setStoreId(String storeId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, storeId});
        } else {
            this.storeId = storeId;
        }
    }
}

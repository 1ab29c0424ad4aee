/*
 * Carries one merchantId string, written under the JSON key merchantId, as a query request body.
 */
package me.ele.shopcenter.account.activity.api.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Has only the implicit no-argument constructor, so merchantId stays null until setMerchantId or
 * Gson assigns it.
 */
public class QueryMerchantVerifyInfoRequest implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    public String getMerchantId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return merchantId;
    }

    /**
     * When the hook accepts key "2", the argument is not stored, so getMerchantId may still return
     * the old value.
     */
    public void setMerchantId(String merchantId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, merchantId});
        } else {
            this.merchantId = merchantId;
        }
    }

    @SerializedName("merchantId")
    String merchantId;
}

/*
 * Carries the identifiers for an order detail request: merchant id, order number and chain store
 * id, all strings. Gson sends each field under the key in its SerializedName annotation, so the
 * annotation, not the Java name, decides the JSON name. Each accessor checks the patch hook with
 * its own index before touching the field. order_no uses 1 and 2, chain_store_id 3 and 4, and
 * merchant_id 5 and 6. A supported index sends the call to surgeon$dispatch and skips the field
 * access.
 */
package me.ele.shopcenter.base.api.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderDetailRequest implements Serializable {
    /**
     * Static and transient, so it never appears in the serialized request.
     */
    private static transient ISurgeon $surgeonFlag;
    @SerializedName("merchant_id")
    private String merchant_id;
    @SerializedName("order_no")
    private String order_no;
    @SerializedName("chain_store_id")
    private String chain_store_id;

    public String getChain_store_id() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            // The dispatched value is cast to String, so a patch returning another type fails with
            // ClassCastException here.
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.chain_store_id;
    }

    public void setChain_store_id(String chainStoreId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, chainStoreId});
            // Returning here leaves chain_store_id as it was unless the patch sets it.
            return;
        }
        this.chain_store_id = chainStoreId;
    }

    public String getMerchant_id() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.merchant_id;
    }

    public void setMerchant_id(String merchantId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, merchantId});
            // An early return after dispatch means the field is not written by this method.
            return;
        }
        this.merchant_id = merchantId;
    }

    public String getOrder_no() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.order_no;
    }

    public void setOrder_no(String orderNo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, orderNo});
            return;
        }
        this.order_no = orderNo;
    }
}

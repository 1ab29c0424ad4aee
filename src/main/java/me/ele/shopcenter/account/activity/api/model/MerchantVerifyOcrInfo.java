/*
 * Holds four strings, a business name, owner name, owner ID number and tax ID, which Gson maps
 * from JSON keys equal to the field names. Each accessor checks the static $surgeonFlag with its
 * own key, using getter keys "1", "3", "5" and "7" and setter keys one higher. On a match it
 * passes the call to surgeon$dispatch instead of touching the field.
 */
package me.ele.shopcenter.account.activity.api.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MerchantVerifyOcrInfo
        implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Key "7" is the last getter key; the field shares the name businessName with
     * MerchantVerifyInfo, but no code here copies between them.
     */
    public String getBusinessName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return businessName;
    }

    public String getOwnerIdName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return ownerIdName;
    }

    /**
     * Returns the stored ID number as-is; no masking is applied.
     */
    public String getOwnerIdNum() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return ownerIdNum;
    }

    /**
     * Returns null when the JSON had no taxId key and setTaxId was never called.
     */
    public String getTaxId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return taxId;
    }

    /**
     * When the hook handles key "8", businessName in this object stays unchanged.
     */
    public void setBusinessName(String businessName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, businessName});
        } else {
            this.businessName = businessName;
        }
    }

    public void setOwnerIdName(String ownerIdName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, ownerIdName});
        } else {
            this.ownerIdName = ownerIdName;
        }
    }

    public void setOwnerIdNum(String ownerIdNum) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, ownerIdNum});
        } else {
            this.ownerIdNum = ownerIdNum;
        }
    }

    /**
     * Key "6"; stores null as readily as text.
     */
    public void setTaxId(String taxId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, taxId});
        } else {
            this.taxId = taxId;
        }
    }

    /**
     * Field names equal their JSON keys, unlike MerchantVerifyOcrRequest.typeName.
     */
    @SerializedName("businessName")
    private String businessName;
    @SerializedName("ownerIdName")
    private String ownerIdName;
    @SerializedName("ownerIdNum")
    private String ownerIdNum;
    @SerializedName("taxId")
    private String taxId;
}

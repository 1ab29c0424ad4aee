/*
 * Holds a merchant verification record as strings that Gson maps from JSON keys equal to the field
 * names: identifiers, business details, legal-person identity data, pictures with companion hash
 * fields, and status labels. Every accessor reads the static $surgeonFlag and asks
 * InstrumentAPI.support about its own key; on a match the call goes to surgeon$dispatch with this,
 * plus the new value for setters, and the field is neither read nor written. Getters use odd keys
 * and each setter uses the next even key, so "1"/"2" serve verifyId and "33"/"34" serve
 * appVerifyStatusName. Nothing validates or links fields, so any of them may be null.
 */
package me.ele.shopcenter.account.activity.api.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MerchantVerifyInfo implements Serializable {
    /**
     * Static, so every instance shares it; being both static and transient, it is skipped by Gson
     * and by Java serialization and never travels with a record.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Key "5" here and "6" in setAccountId form one pair; when the hook accepts the key, its
     * result is cast to String and the field is not read.
     */
    public String getAccountId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return accountId;
    }

    /**
     * Returns the stored label as plain text; no code here checks it against the
     * MerchantVerifyStatus names.
     */
    public String getAppVerifyStatusName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            return (String) surgeon.surgeon$dispatch("33", new Object[]{this});
        }
        return appVerifyStatusName;
    }

    /**
     * Returns the stored picture reference as-is; businessLicencePicHash is a separate field, and
     * setting one never updates the other.
     */
    public String getBusinessLicencePic() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (String) surgeon.surgeon$dispatch("19", new Object[]{this});
        }
        return businessLicencePic;
    }

    /**
     * The value stays whatever Gson or setBusinessLicencePicHash last stored, independent of
     * getBusinessLicencePic.
     */
    public String getBusinessLicencePicHash() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (String) surgeon.surgeon$dispatch("21", new Object[]{this});
        }
        return businessLicencePicHash;
    }

    /**
     * Uses the same field name and JSON key as MerchantVerifyOcrInfo.businessName, but no code in
     * these classes copies between them.
     */
    public String getBusinessName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            return (String) surgeon.surgeon$dispatch("31", new Object[]{this});
        }
        return businessName;
    }

    /**
     * Returns null when the JSON lacked the creditCode key and no setter ran.
     */
    public String getCreditCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (String) surgeon.surgeon$dispatch("23", new Object[]{this});
        }
        return creditCode;
    }

    /**
     * failReason is not derived from verifyStatusName; it is only as current as the last
     * deserialization or setFailReason call.
     */
    public String getFailReason() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            return (String) surgeon.surgeon$dispatch("29", new Object[]{this});
        }
        return failReason;
    }

    /**
     * Returns the identity number string untouched; no masking or format check happens here.
     */
    public String getLegalIdCardNo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return legalIdCardNo;
    }

    /**
     * The front and back pictures each pair with a hash field, four fields in all, read through
     * keys "9", "11", "13" and "15".
     */
    public String getLegalIdCardPic() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return legalIdCardPic;
    }

    public String getLegalIdCardPicBack() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return legalIdCardPicBack;
    }

    public String getLegalIdCardPicBackHash() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (String) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return legalIdCardPicBackHash;
    }

    public String getLegalIdCardPicHash() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return legalIdCardPicHash;
    }

    /**
     * Key "17" pairs with setter key "18"; the value comes straight from the JSON key legalName.
     */
    public String getLegalName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (String) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return legalName;
    }

    /**
     * Key "3"; this merchantId uses the same JSON key as
     * QueryMerchantVerifyInfoRequest.merchantId.
     */
    public String getMerchantId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return merchantId;
    }

    /**
     * modifyStatusName and verifyStatusName are independent strings; neither getter looks at the
     * other.
     */
    public String getModifyStatusName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            return (String) surgeon.surgeon$dispatch("27", new Object[]{this});
        }
        return modifyStatusName;
    }

    /**
     * Key "1" opens the getter/setter numbering that runs up to "34".
     */
    public String getVerifyId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return verifyId;
    }

    /**
     * Returns the stored label, not a MerchantVerifyStatus; a caller mapping it must handle null
     * and unknown text itself.
     */
    public String getVerifyStatusName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            return (String) surgeon.surgeon$dispatch("25", new Object[]{this});
        }
        return verifyStatusName;
    }

    /**
     * When the hook accepts key "6", the argument goes only to surgeon$dispatch, so a later
     * getAccountId sees the new value only if the hook also handles "5".
     */
    public void setAccountId(String accountId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, accountId});
        } else {
            this.accountId = accountId;
        }
    }

    /**
     * The setter key is the getter key plus one; here "33" pairs with "34".
     */
    public void setAppVerifyStatusName(String appVerifyStatusName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            surgeon.surgeon$dispatch("34", new Object[]{this, appVerifyStatusName});
        } else {
            this.appVerifyStatusName = appVerifyStatusName;
        }
    }

    /**
     * Updates only the picture field; businessLicencePicHash keeps its old value until
     * setBusinessLicencePicHash is called.
     */
    public void setBusinessLicencePic(String businessLicencePic) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, businessLicencePic});
        } else {
            this.businessLicencePic = businessLicencePic;
        }
    }

    public void setBusinessLicencePicHash(String businessLicencePicHash) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this, businessLicencePicHash});
        } else {
            this.businessLicencePicHash = businessLicencePicHash;
        }
    }

    public void setBusinessName(String businessName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            surgeon.surgeon$dispatch("32", new Object[]{this, businessName});
        } else {
            this.businessName = businessName;
        }
    }

    public void setCreditCode(String creditCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, creditCode});
        } else {
            this.creditCode = creditCode;
        }
    }

    /**
     * Stores the reason verbatim, including null; nothing clears it when the status labels change.
     */
    public void setFailReason(String failReason) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30", new Object[]{this, failReason});
        } else {
            this.failReason = failReason;
        }
    }

    /**
     * Accepts any string or null; no length or checksum validation is done before storing.
     */
    public void setLegalIdCardNo(String legalIdCardNo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, legalIdCardNo});
        } else {
            this.legalIdCardNo = legalIdCardNo;
        }
    }

    /**
     * Setting the front picture leaves legalIdCardPicHash unchanged.
     */
    public void setLegalIdCardPic(String legalIdCardPic) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, legalIdCardPic});
        } else {
            this.legalIdCardPic = legalIdCardPic;
        }
    }

    /**
     * The same holds for the back side: legalIdCardPicBackHash is written only by its own setter
     * or by Gson.
     */
    public void setLegalIdCardPicBack(String legalIdCardPicBack) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, legalIdCardPicBack});
        } else {
            this.legalIdCardPicBack = legalIdCardPicBack;
        }
    }

    public void setLegalIdCardPicBackHash(String legalIdCardPicBackHash) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, legalIdCardPicBackHash});
        } else {
            this.legalIdCardPicBackHash = legalIdCardPicBackHash;
        }
    }

    public void setLegalIdCardPicHash(String legalIdCardPicHash) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, legalIdCardPicHash});
        } else {
            this.legalIdCardPicHash = legalIdCardPicHash;
        }
    }

    public void setLegalName(String legalName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, legalName});
        } else {
            this.legalName = legalName;
        }
    }

    /**
     * Key "4"; the dispatch array is {this, merchantId}, the shape every setter in this class
     * passes.
     */
    public void setMerchantId(String merchantId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, merchantId});
        } else {
            this.merchantId = merchantId;
        }
    }

    public void setModifyStatusName(String modifyStatusName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{this, modifyStatusName});
        } else {
            this.modifyStatusName = modifyStatusName;
        }
    }

    /**
     * Like every setter here it returns nothing, so a call the hook handles gives the caller no
     * sign of whether the field changed.
     */
    public void setVerifyId(String verifyId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, verifyId});
        } else {
            this.verifyId = verifyId;
        }
    }

    public void setVerifyStatusName(String verifyStatusName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this, verifyStatusName});
        } else {
            this.verifyStatusName = verifyStatusName;
        }
    }

    @SerializedName("merchantId")
    private String merchantId;

    @SerializedName("businessName")
    private String businessName;
    @SerializedName("creditCode")
    private String creditCode;
    @SerializedName("businessLicencePic")
    private String businessLicencePic;
    /**
     * Stored next to businessLicencePic but filled from its own JSON key, so the two can arrive
     * independently.
     */
    @SerializedName("businessLicencePicHash")
    private String businessLicencePicHash;
    @SerializedName("legalName")
    private String legalName;
    @SerializedName("legalIdCardNo")
    private String legalIdCardNo;
    @SerializedName("legalIdCardPic")
    private String legalIdCardPic;
    @SerializedName("legalIdCardPicHash")
    private String legalIdCardPicHash;
    @SerializedName("legalIdCardPicBack")
    private String legalIdCardPicBack;
    @SerializedName("legalIdCardPicBackHash")
    private String legalIdCardPicBackHash;

    /**
     * verifyId and accountId are plain strings; no code here parses them as numbers.
     */
    @SerializedName("verifyId")
    private String verifyId;

    @SerializedName("accountId")
    private String accountId;
    @SerializedName("verifyStatusName")
    private String verifyStatusName; // 认证状态名称
    @SerializedName("modifyStatusName")
    private String modifyStatusName; // 修改状态名称
    @SerializedName("failReason")
    private String failReason; // 不通过原因
    @SerializedName("appVerifyStatusName")
    private String appVerifyStatusName; // 是否允许申请认证
}

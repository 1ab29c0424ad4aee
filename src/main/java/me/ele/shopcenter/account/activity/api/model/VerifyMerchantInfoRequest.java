/*
 * A Serializable request body with thirteen string fields, each mapped by Gson to a JSON key equal
 * to its own name through @SerializedName. Every getter and setter first asks InstrumentAPI
 * whether the shared static $surgeonFlag supports that method's string key. If it does, the call
 * and its arguments go to surgeon$dispatch and the field is neither read nor written; otherwise
 * the plain field access runs. Each method has its own key from "1" to "26", and the keys do not
 * follow field order, so a new accessor needs a key that no other method in this class uses.
 */
package me.ele.shopcenter.account.activity.api.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VerifyMerchantInfoRequest implements Serializable {
    /**
     * Static, so one value serves every instance; being static and transient, it is left out of
     * Java serialization and of Gson's default field handling. Nothing in this class assigns it.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * The annotation fixes the JSON key, so renaming the Java field leaves the wire name
     * "verifyId" unchanged; the same holds for every field below.
     */
    @SerializedName("verifyId")
    private String verifyId;
    @SerializedName("merchantId")
    private String merchantId;
    @SerializedName("accountId")
    private String accountId;
    /**
     * Plain strings with no format check or trimming, so whatever a caller sets is exactly what
     * gets serialized.
     */
    @SerializedName("legalIdCardNo")
    private String legalIdCardNo;
    /**
     * Each picture field is paired with a matching ...Hash field; the two are set separately and
     * nothing here keeps a hash in step with its picture.
     */
    @SerializedName("legalIdCardPic")
    private String legalIdCardPic;
    @SerializedName("legalIdCardPicHash")
    private String legalIdCardPicHash;
    @SerializedName("legalIdCardPicBack")
    private String legalIdCardPicBack;
    @SerializedName("legalIdCardPicBackHash")
    private String legalIdCardPicBackHash;
    @SerializedName("businessLicencePic")
    private String businessLicencePic;
    @SerializedName("businessLicencePicHash")
    private String businessLicencePicHash;
    @SerializedName("legalName")
    private String legalName;
    @SerializedName("businessName")
    private String businessName;
    @SerializedName("creditCode")
    private String creditCode;

    /**
     * Reads the static once into a local, so the support check and the dispatch use the same
     * object even if the static changes between them. A dispatched result is cast to String, so a
     * non-String return throws ClassCastException here.
     */
    public String getVerifyId() {
         final ISurgeon surgeon = $surgeonFlag;

        if(InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1",new Object[]{this});
        }
        return verifyId;
    }

    /**
     * Each setter's key is its getter's key plus one; when the dispatch path is taken, the
     * assignment in the else branch is skipped and this method leaves the field untouched.
     */
    public void setVerifyId(String verifyId) {
         final ISurgeon surgeon = $surgeonFlag;

        if(InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2",new Object[]{this, verifyId});
        } else {
            this.verifyId = verifyId;
        }
    }

    /**
     * The argument array always holds this first, followed by the new value for setters; getters
     * pass only this.
     */
    public String getMerchantId() {
         final ISurgeon surgeon = $surgeonFlag;

        if(InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3",new Object[]{this});
        }
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
         final ISurgeon surgeon = $surgeonFlag;

        if(InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4",new Object[]{this, merchantId});
        } else {
            this.merchantId = merchantId;
        }
    }

    public String getAccountId() {
         final ISurgeon surgeon = $surgeonFlag;

        if(InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5",new Object[]{this});
        }
        return accountId;
    }

    public void setAccountId(String accountId) {
         final ISurgeon surgeon = $surgeonFlag;

        if(InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6",new Object[]{this, accountId});
        } else {
            this.accountId = accountId;
        }
    }

    public String getLegalIdCardNo() {
         final ISurgeon surgeon = $surgeonFlag;

        if(InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7",new Object[]{this});
        }
        return legalIdCardNo;
    }

    public void setLegalIdCardNo(String legalIdCardNo) {
         final ISurgeon surgeon = $surgeonFlag;

        if(InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8",new Object[]{this, legalIdCardNo});
        } else {
            this.legalIdCardNo = legalIdCardNo;
        }
    }

    public String getLegalIdCardPic() {
         final ISurgeon surgeon = $surgeonFlag;

        if(InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9",new Object[]{this});
        }
        return legalIdCardPic;
    }

    public void setLegalIdCardPic(String legalIdCardPic) {
         final ISurgeon surgeon = $surgeonFlag;

        if(InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10",new Object[]{this, legalIdCardPic});
        } else {
            this.legalIdCardPic = legalIdCardPic;
        }
    }

    public String getLegalIdCardPicHash() {
         final ISurgeon surgeon = $surgeonFlag;

        if(InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11",new Object[]{this});
        }
        return legalIdCardPicHash;
    }

    public void setLegalIdCardPicHash(String legalIdCardPicHash) {
         final ISurgeon surgeon = $surgeonFlag;

        if(InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12",new Object[]{this, legalIdCardPicHash});
        } else {
            this.legalIdCardPicHash = legalIdCardPicHash;
        }
    }

    public String getLegalIdCardPicBack() {
         final ISurgeon surgeon = $surgeonFlag;

        if(InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13",new Object[]{this});
        }
        return legalIdCardPicBack;
    }

    public void setLegalIdCardPicBack(String legalIdCardPicBack) {
         final ISurgeon surgeon = $surgeonFlag;

        if(InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14",new Object[]{this, legalIdCardPicBack});
        } else {
            this.legalIdCardPicBack = legalIdCardPicBack;
        }
    }

    public String getLegalIdCardPicBackHash() {
         final ISurgeon surgeon = $surgeonFlag;

        if(InstrumentAPI.support(surgeon, "15")) {
            return (String) surgeon.surgeon$dispatch("15",new Object[]{this});
        }
        return legalIdCardPicBackHash;
    }

    public void setLegalIdCardPicBackHash(String legalIdCardPicBackHash) {
         final ISurgeon surgeon = $surgeonFlag;

        if(InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16",new Object[]{this, legalIdCardPicBackHash});
        } else {
            this.legalIdCardPicBackHash = legalIdCardPicBackHash;
        }
    }

    /**
     * Keys jump from "16" to "19" here because "17" and "18" belong to the legalName accessors
     * further down; keys identify methods, not positions in the file.
     */
    public String getBusinessLicencePic() {
         final ISurgeon surgeon = $surgeonFlag;

        if(InstrumentAPI.support(surgeon, "19")) {
            return (String) surgeon.surgeon$dispatch("19",new Object[]{this});
        }
        return businessLicencePic;
    }

    public void setBusinessLicencePic(String businessLicencePic) {
         final ISurgeon surgeon = $surgeonFlag;

        if(InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20",new Object[]{this, businessLicencePic});
        } else {
            this.businessLicencePic = businessLicencePic;
        }
    }

    public String getBusinessLicencePicHash() {
         final ISurgeon surgeon = $surgeonFlag;

        if(InstrumentAPI.support(surgeon, "21")) {
            return (String) surgeon.surgeon$dispatch("21",new Object[]{this});
        }
        return businessLicencePicHash;
    }

    public void setBusinessLicencePicHash(String businessLicencePicHash) {
         final ISurgeon surgeon = $surgeonFlag;

        if(InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22",new Object[]{this, businessLicencePicHash});
        } else {
            this.businessLicencePicHash = businessLicencePicHash;
        }
    }

    /**
     * Uses keys "17" and "18" although it is declared after the businessLicence accessors that use
     * "19" to "22".
     */
    public String getLegalName() {
         final ISurgeon surgeon = $surgeonFlag;

        if(InstrumentAPI.support(surgeon, "17")) {
            return (String) surgeon.surgeon$dispatch("17",new Object[]{this});
        }
        return legalName;
    }

    public void setLegalName(String legalName) {
         final ISurgeon surgeon = $surgeonFlag;

        if(InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18",new Object[]{this, legalName});
        } else {
            this.legalName = legalName;
        }
    }

    /**
     * Keys resume at "23" after the businessLicence range.
     */
    public String getBusinessName() {
         final ISurgeon surgeon = $surgeonFlag;

        if(InstrumentAPI.support(surgeon, "23")) {
            return (String) surgeon.surgeon$dispatch("23",new Object[]{this});
        }
        return businessName;
    }

    public void setBusinessName(String businessName) {
         final ISurgeon surgeon = $surgeonFlag;

        if(InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24",new Object[]{this, businessName});
        } else {
            this.businessName = businessName;
        }
    }

    /**
     * The last key pair, "25" and "26"; no method in the class uses a higher key.
     */
    public String getCreditCode() {
         final ISurgeon surgeon = $surgeonFlag;

        if(InstrumentAPI.support(surgeon, "25")) {
            return (String) surgeon.surgeon$dispatch("25",new Object[]{this});
        }
        return creditCode;
    }

    /**
     * Without dispatch, a null argument is stored as is, and getCreditCode then returns null.
     */
    public void setCreditCode(String creditCode) {
         final ISurgeon surgeon = $surgeonFlag;

        if(InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26",new Object[]{this, creditCode});
        } else {
            this.creditCode = creditCode;
        }
    }
}

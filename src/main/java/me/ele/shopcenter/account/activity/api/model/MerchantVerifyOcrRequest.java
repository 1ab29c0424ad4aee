/*
 * Carries a credential type name and an ossUrl string as a request body. The constructor sets both
 * in one step, and setters that honour the surgeon hook can change them later.
 */
package me.ele.shopcenter.account.activity.api.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MerchantVerifyOcrRequest implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Assigns both fields directly, bypassing the hook keys that the setters check.
     */
    public MerchantVerifyOcrRequest(String typeName, String ossUrl) {
        this.typeName = typeName;
        this.ossUrl = ossUrl;
    }

    public String getOssUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return ossUrl;
    }

    public String getTypeName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return typeName;
    }

    public void setOssUrl(String ossUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, ossUrl});
        } else {
            this.ossUrl = ossUrl;
        }
    }

    public void setTypeName(String typeName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, typeName});
        } else {
            this.typeName = typeName;
        }
    }

    /**
     * The Java name typeName is sent and read under the JSON key credentialTypeName, so code that
     * builds the JSON by hand must use that key.
     */
    @SerializedName("credentialTypeName")
    String typeName;

    /**
     * Package-private like typeName, so classes in this package can read it without the getter and
     * its hook check.
     */
    @SerializedName("ossUrl")
    String ossUrl;
}

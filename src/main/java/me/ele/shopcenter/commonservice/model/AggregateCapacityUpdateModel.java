/*
 * Carries four values that Gson reads from JSON, with each key fixed by @SerializedName to the
 * field's own name: a downgrade flag, whether a further upgrade is possible, whether it is signed,
 * and an agreement file string. There are no setters, so the values change only through
 * deserialization or reflection; toString lists all four.
 */
package me.ele.shopcenter.commonservice.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AggregateCapacityUpdateModel implements Serializable{
    /**
     * Static and transient, so neither Java serialization nor Gson writes it by default.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * The annotation pins the key, so renaming the field would still read isDowngrade from the
     * JSON.
     */
    @SerializedName("isDowngrade")
    private boolean isDowngrade;

    /**
     * 是否能继续升舱,
     */
    @SerializedName("isCanUpgrade")
    private boolean isCanUpgrade;

    /**
     * 如果可以继续升舱,是否已签约
     */
    @SerializedName("isSigned")
    private boolean isSigned;

    /**
     * 如果可以继续升舱($isCanUpgrade:true),需要展示相关的pdf
     */
    @SerializedName("agreementFile")
    private String agreementFile;

    public String getAgreementFile() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return agreementFile;
    }

    public boolean isCanUpgrade() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return isCanUpgrade;
    }

    public boolean isDowngrade() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return isDowngrade;
    }

    public boolean isSigned() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return isSigned;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        // A null agreementFile still prints inside the quotes, as agreementFile='null'.
        return "AggregateCapacityUpdateModel{"
                + "isDowngrade=" + isDowngrade + ", isCanUpgrade=" + isCanUpgrade + ", isSigned="
                + isSigned + ", agreementFile='" + agreementFile + '\'' + '}';
    }
}

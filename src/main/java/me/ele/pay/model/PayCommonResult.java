/*
 * Wraps the overall result of a payment call as Gson reads it: a result code, message, description
 * and success flag. Callers get two separate tests: isSuccess reports the success flag as sent,
 * while isCodeSuccess compares resultCode with "000000", so the two can disagree. Every accessor
 * defers to surgeon$dispatch when InstrumentAPI.support accepts its key for $surgeonFlag.
 */
package me.ele.pay.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

/**
 * 支付总返回
 */
public class PayCommonResult {

    private static transient ISurgeon $surgeonFlag;

    @SerializedName("resultCode")
    String resultCode;

    @SerializedName("resultMsg")
    String resultMsg;

    @SerializedName("resultDesc")
    String resultDesc;

    @SerializedName("success")
    boolean success;

    public String getResultCode() {
        return !InstrumentAPI.support($surgeonFlag, "3") ? resultCode : (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
    }

    public String getResultDesc() {
        return !InstrumentAPI.support($surgeonFlag, "5") ? resultDesc : (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
    }

    public String getResultMsg() {
        return !InstrumentAPI.support($surgeonFlag, "4") ? resultMsg : (String) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
    }

    public boolean isCodeSuccess() {
        // The constant comes first, so a null resultCode yields false rather than throwing.
        return !InstrumentAPI.support($surgeonFlag, "2") ? "000000".equals(resultCode) : ((Boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{this})).booleanValue();
    }

    public boolean isSuccess() {
        return !InstrumentAPI.support($surgeonFlag, "1") ? success : ((Boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this})).booleanValue();
    }
}

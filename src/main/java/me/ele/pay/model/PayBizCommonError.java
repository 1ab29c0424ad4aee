/*
 * Holds a result code, message and description set once in the constructor. No getter reads them
 * back, so toString is the only way they leave the object. When InstrumentAPI.support accepts key
 * "4" for $surgeonFlag, surgeon$dispatch supplies that string instead.
 */
package me.ele.pay.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * 支付通用异常
 */
public class PayBizCommonError {

    private static transient ISurgeon $surgeonFlag;

    private String resultCode;
    private String resultMsg;
    private String resultDesc;

    public PayBizCommonError(String resultCode, String resultMsg, String resultDesc) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
        this.resultDesc = resultDesc;
    }

    @Override
    public String toString() {
        return !InstrumentAPI.support($surgeonFlag, "4") ? "PayBizCommonError{" +
                "resultCode='" + resultCode + '\'' +
                ", resultMsg='" + resultMsg + '\'' +
                ", resultDesc='" + resultDesc + '\'' +
                '}' : (String) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
    }
}

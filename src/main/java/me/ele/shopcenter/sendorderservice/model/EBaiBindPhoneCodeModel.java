/*
 * Wraps a single success value, kept as a String rather than a boolean, with a getter and setter
 * that each defer to the static hook when InstrumentAPI.support accepts their id.
 */
package me.ele.shopcenter.sendorderservice.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class EBaiBindPhoneCodeModel {
    private static transient ISurgeon $surgeonFlag;
    private String success;

    public String getSuccess() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // Null until setSuccess is called.
        return this.success;
    }

    public void setSuccess(String success) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, success});
            return;
        }
        this.success = success;
    }
}

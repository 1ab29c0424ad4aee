/*
 * Holds one flag that Gson maps to the JSON key "success". Both accessors first ask
 * InstrumentAPI.support whether the class-wide ISurgeon handler takes their key. If it does,
 * surgeon$dispatch runs instead of the method body and the field is neither read nor written.
 */
package me.ele.shopcenter.order.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CancelOrderNetResult implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    public boolean isSuccess() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return success;
    }

    public void setSuccess(boolean success) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, success});
        } else {
            this.success = success;
        }
    }

    /**
     * Stays false when Gson finds no success key in the input.
     */
    @SerializedName("success")
    private boolean success;
}

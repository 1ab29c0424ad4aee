/*
 * Carries the outcome of a cancel request as three Gson-mapped values: a success flag, an
 * isOrderCancelError flag and a message. Each accessor checks the class-wide ISurgeon handler with
 * its own key, "1" to "6", and hands the call to surgeon$dispatch when it is supported. Otherwise
 * it reads or writes the field directly. Instances implement Serializable, and the static handler
 * is not part of any instance's serialized state.
 */
package me.ele.shopcenter.order.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CancelOrderResult implements Serializable {
    /**
     * One handler for every instance; while InstrumentAPI.support rejects it for a key, the plain
     * field access below runs.
     */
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

    public boolean isOrderCancelError() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            // The dispatched value is cast and unboxed, so the handler must return a non-null
            // Boolean here.
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return isOrderCancelError;
    }

    public void setOrderCancelError(boolean isOrderCancelError) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, isOrderCancelError});
        } else {
            this.isOrderCancelError = isOrderCancelError;
        }
    }

    public String getMessage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return message;
    }

    public void setMessage(String message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, message});
        } else {
            this.message = message;
        }
    }

    @SerializedName("success")
    private boolean success;
    /**
     * Stays false when Gson finds no such key, so a missing key reads as no cancel error.
     */
    @SerializedName("isOrderCancelError")
    private boolean isOrderCancelError;
    @SerializedName("message")
    private String message;
}

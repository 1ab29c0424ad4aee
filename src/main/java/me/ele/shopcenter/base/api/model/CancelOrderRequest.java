/*
 * Carries an order cancellation request: order number, cancel reason, other reason and cancel
 * charge, all strings. Gson maps each field to the JSON key in its SerializedName, so renaming a
 * Java field leaves the wire format alone, while editing the annotation changes it. Each accessor
 * first checks the patch hook with its own index, 1 to 8. When the hook supports that index, a
 * getter returns the dispatched value and a setter skips its field write.
 */
package me.ele.shopcenter.base.api.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CancelOrderRequest implements Serializable {
    /**
     * Static and transient, so neither Java serialization nor Gson's default settings include it
     * in the request body.
     */
    private static transient ISurgeon $surgeonFlag;
    @SerializedName("order_no")
    private String order_no;
    @SerializedName("cancel_reason")
    private String cancel_reason;
    @SerializedName("other_reason")
    private String other_reason;
    /**
     * Held as a string like the other fields, so whatever number format the caller sets is sent as
     * text.
     */
    @SerializedName("cancel_charge")
    private String cancel_charge;

    public String getCancel_charge() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            // The dispatched result is cast to String, so a patch for this index must return a
            // String or null.
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return this.cancel_charge;
    }

    public void setCancel_charge(String cancelCharge) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, cancelCharge});
            // When dispatched, the field keeps its old value unless the patch writes it.
            return;
        }
        this.cancel_charge = cancelCharge;
    }

    public String getCancel_reason() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.cancel_reason;
    }

    public void setCancel_reason(String cancelReason) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, cancelReason});
            return;
        }
        this.cancel_reason = cancelReason;
    }

    /**
     * Indices run in pairs per field: order_no 1/2, cancel_reason 3/4, other_reason 5/6,
     * cancel_charge 7/8.
     */
    public String getOrder_no() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.order_no;
    }

    public void setOrder_no(String orderNo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, orderNo});
            return;
        }
        this.order_no = orderNo;
    }

    public String getOther_reason() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.other_reason;
    }

    public void setOther_reason(String otherReason) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, otherReason});
            return;
        }
        this.other_reason = otherReason;
    }
}

/*
 * Carries the order number and an optimization type for a cancel-charge check, both serialized by
 * Gson under the keys named in their annotations. Each getter and setter first asks the patch hook
 * whether its index (1 to 4) is supported. If so, the call goes to surgeon$dispatch instead of
 * reading or writing the field.
 */
package me.ele.shopcenter.base.api.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckOrderCancelChargeRequest implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    @SerializedName("order_no")
    private String order_no;
    /**
     * The JSON key is taken verbatim from the annotation: camelCase here, next to the snake_case
     * order_no.
     */
    @SerializedName("optimizationType")
    private String optimizationType;

    public String getOptimizationType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            // Cast to String, so a patch must return a String or null.
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.optimizationType;
    }

    public void setOptimizationType(String optimizationType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, optimizationType});
            return;
        }
        this.optimizationType = optimizationType;
    }

    /**
     * order_no uses indices 1 and 2 and optimizationType uses 3 and 4; each accessor needs its own
     * index.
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
}

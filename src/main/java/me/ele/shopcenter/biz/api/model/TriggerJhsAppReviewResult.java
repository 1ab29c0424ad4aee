/*
 * Holds one flag read from the JSON key "result" and returns it through a getter that can be
 * routed through the class's static dispatch hook.
 */
package me.ele.shopcenter.biz.api.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TriggerJhsAppReviewResult implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Gson fills this by reflection, since there is no setter, and a missing key leaves it false.
     */
    @SerializedName(value = "result")
    private boolean isShow;

    public boolean isShow() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return isShow;
    }
}

/*
 * Holds one boolean, the access flag, which isAccess returns unless the $surgeonFlag dispatch
 * under id 1 takes the call.
 */
package me.ele.shopcenter.account.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InvoiceAccessModel implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Pins the JSON key to access for Gson; when the key is absent the field keeps its default,
     * false.
     */
    @SerializedName("access")
    private boolean access;

    public boolean isAccess() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{this})).booleanValue();
        }
        return this.access;
    }
}

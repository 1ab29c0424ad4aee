/*
 * Carries an account balance that Gson reads from the JSON key balance; getBalance returns the
 * field unless the class-wide surgeon hook accepts key "1".
 */
package me.ele.shopcenter.account.activity.api.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BalanceAndBindInfo implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    public long getBalance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            // The hook's result is cast to Long and unboxed, so a null or non-Long result throws
            // here.
            return ((Long) surgeon.surgeon$dispatch("1", new Object[]{this})).longValue();
        }
        return balance;
    }

    private static final long serialVersionUID = 1L;
    @SerializedName("balance")
    private long balance;
}

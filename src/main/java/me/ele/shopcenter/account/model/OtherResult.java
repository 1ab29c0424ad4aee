/*
 * Pairs a settle-style item and a settle-account item in one serializable holder with
 * hot-patchable accessors. Each getter or setter reads the shared static hook into a local, checks
 * InstrumentAPI.support for its id, and dispatches there with this (plus the new value for
 * setters); otherwise it returns or assigns the field. Ids "1" to "4" are distinct, one per
 * accessor, and both fields start as null.
 */
package me.ele.shopcenter.account.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

import me.ele.shopcenter.account.model.response.SettleAccountItemModel;
import me.ele.shopcenter.account.model.response.SettleStyleItemModel;

public class OtherResult implements Serializable {
    // Hot-patch hook: when set and supporting a method id, calls are dispatched to it
    private static transient ISurgeon $surgeonFlag;
    private SettleStyleItemModel settleStyleItemModel; // 结算方式
    private SettleAccountItemModel settleAccountItemModel;

    public SettleAccountItemModel getSettleAccountItemModel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            // A hook returning anything other than a SettleAccountItemModel fails here with
            // ClassCastException.
            return (SettleAccountItemModel) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return settleAccountItemModel;
    }

    public SettleStyleItemModel getSettleStyleItemModel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (SettleStyleItemModel) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return settleStyleItemModel;
    }

    public void setSettleAccountItemModel(SettleAccountItemModel settleAccountItemModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, settleAccountItemModel});
            return;
        }
        // Stores the reference as given, so passing null clears the item.
        this.settleAccountItemModel = settleAccountItemModel;
    }

    public void setSettleStyleItemModel(SettleStyleItemModel settleStyleItemModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, settleStyleItemModel});
            return;
        }
        this.settleStyleItemModel = settleStyleItemModel;
    }

}

package me.ele.shopcenter.order.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class OrderDetailShieldRiderModel {
    private static transient ISurgeon $surgeonFlag;

    private boolean result;

    public boolean isResult() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            // The cast to boolean unboxes the returned Object, so a null from the handler would
            // throw.
            return (boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return result;
    }

    public void setResult(boolean result) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, Boolean.valueOf(result)});
            return;
        }
        this.result = result;
    }
}

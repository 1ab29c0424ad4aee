/*
 * Holds a single int count behind a getter and a setter. Each hands the call to surgeon$dispatch
 * when InstrumentAPI.support accepts its key, and otherwise reads or writes the field.
 */
package me.ele.shopcenter.account.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class PTMsgRedDot {
    private static transient ISurgeon $surgeonFlag;

    private int count;

    public int getCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return count;
    }

    public void setCount(int count) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, count});
            return;
        }
        this.count = count;
    }
}

/*
 * Serializable holder for one intercepted flag, which starts false. The setter returns this so
 * calls can be chained. Both accessors hand the call to the static surgeon hook under their own id
 * when it reports support, and then skip the field.
 */
package me.ele.android.oblevel.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class BackHandler implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    private boolean isIntecepted;

    public boolean isIntecepted() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return this.isIntecepted;
    }

    public BackHandler setIntecepted(boolean isIntecepted) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (BackHandler) surgeon.surgeon$dispatch("1", new Object[]{this, isIntecepted});
        }
        this.isIntecepted = isIntecepted;
        return this;
    }
}

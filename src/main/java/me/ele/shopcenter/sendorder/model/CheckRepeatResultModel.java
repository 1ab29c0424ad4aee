/*
 * Carries one read-only flag, not_repeat, which defaults to false. isNot_repeat lets $surgeonFlag
 * answer under id "1" when InstrumentAPI.support accepts it, and otherwise returns the field.
 */
package me.ele.shopcenter.sendorder.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class CheckRepeatResultModel {

    private static transient ISurgeon $surgeonFlag;
    private boolean not_repeat;

    public boolean isNot_repeat() {
        String str = "1";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch(str, new Object[]{this})).booleanValue();
        }
        return not_repeat;
    }
}

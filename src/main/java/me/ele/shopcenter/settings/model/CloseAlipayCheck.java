/*
 * Carries one operateSuccess flag, read through a getter that an installed dispatcher can replace.
 */
package me.ele.shopcenter.settings.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class CloseAlipayCheck {

    private static transient ISurgeon $surgeonFlag;
    private boolean operateSuccess;

    public boolean isOperateSuccess() {
        // When key "1" is handled, the dispatched value is cast and unboxed, so it must be a
        // non-null Boolean.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return operateSuccess;
    }
}

/*
 * Supplies a default result of null, unless an ISurgeon in $surgeonFlag supports key 1, in which
 * case its dispatch result is returned.
 */
package me.ele.im.location;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class EmptyResults {
    private static transient ISurgeon $surgeonFlag;

    public static Object getDefault() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return null;
    }
}

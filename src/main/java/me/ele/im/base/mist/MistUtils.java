/*
 * Decides whether a numeric message type is treated as a card template type, gated by the
 * "mist_switch" value from LimooSwitchManager.
 */
package me.ele.im.base.mist;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.im.base.utils.LimooSwitchManager;

public class MistUtils {
    private static transient ISurgeon $surgeonFlag;
    public static int MIDDLE_TYPE = 17000;
    public static int MIST_MAX_TYPE = 20000;
    public static int MIST_MIN_TYPE = 10000;

    public static boolean isMistType(int i) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{Integer.valueOf(i)})).booleanValue();
        } else if (!beOpenSwitch()) {
            return false;
        } else {
            // The lower bound is inclusive and the upper exclusive, so 10000 and 19999 qualify but
            // 20000 does not.
            return i >= MIST_MIN_TYPE && i < MIST_MAX_TYPE;
        }
    }

    private static boolean beOpenSwitch() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2", new Object[0])).booleanValue();
        }
        return LimooSwitchManager.getInstance().getSwitchValue("mist_switch");
    }
}

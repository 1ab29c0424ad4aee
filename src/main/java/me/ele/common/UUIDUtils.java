/*
 * Checks whether a string parses as a UUID: match returns true when UUID.fromString accepts it and
 * false when parsing throws, including for null input.
 */
package me.ele.common;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.UUID;

public class UUIDUtils {
    private static transient ISurgeon $surgeonFlag;

    public static boolean match(String uuid) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{uuid});
        }
        try {
            UUID.fromString(uuid);
            return true;
        } catch (Exception ignore) {
            return false;
        }

    }

}

/*
 * Translates integer codes between two numbering schemes, named IM1 and IM2 in the method names,
 * for custom types, content types, member roles and message states, each through a fixed switch
 * table. Unknown inputs map to -1 in every method except ContentTypeIM2ToIM1, which passes them
 * through unchanged.
 */
package me.ele.im.base.utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class TransferUtils {
    // Hotfix dispatch hook
    private static transient ISurgeon $surgeonFlag;

    public static int CustomTypeIM1ToIM2(int CustomType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Integer) surgeon.surgeon$dispatch("5", new Object[]{CustomType});
        }
        switch (CustomType) {
            case 4001:
                return 4;
            case 4002:
                return 2;
            case 4003:
                return 3;
            case 4004:
                return 1;
            default:
                return -1;
        }
    }

    /**
     * Not the inverse of CustomTypeIM1ToIM2 for every code: 4001 goes forward to 4, but 4 comes
     * back as 4005, and 4001 is reached only from 5; only 4002, 4003 and 4004 round-trip.
     */
    public static int CustomTypeIM2ToIM1(int CustomType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{CustomType});
        }
        switch (CustomType) {
            case 1:
                return 4004;
            case 2:
                return 4002;
            case 3:
                return 4003;
            case 4:
                return 4005;
            case 5:
                return 4001;
            default:
                return -1;
        }
    }

    public static int ContentTypeIM2ToIM1(int im2) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{im2});
        }
        // Only 4 and 5 are rewritten, to 103 and 104; any other value, negatives included, is
        // returned as is, so the result never signals an unknown code.
        switch (im2) {
            case 4:
                return 103;
            case 5:
                return 104;
            default:
                return im2;
        }
    }

    public static int MemberRoleIM2ToIM1(int im2) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{im2});
        }
        // Many-to-one: every code from 10 to 18 becomes 1, 20 becomes 2, 30, 33 and 46 become 3,
        // and 31 becomes 4; gaps such as 19 or 32 give -1.
        switch (im2) {
            case 10:
                return 1;
            case 11:
                return 1;
            case 12:
                return 1;
            case 13:
                return 1;
            case 14:
                return 1;
            case 15:
                return 1;
            case 16:
                return 1;
            case 17:
                return 1;
            case 18:
                return 1;
            case 20:
                return 2;
            case 30:
                return 3;
            case 31:
                return 4;
            case 33:
                return 3;
            case 46:
                return 3;
            default:
                return -1;
        }
    }

    public static int MsgStateIM2ToIM1(int im2) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Integer) surgeon.surgeon$dispatch("2", new Object[]{im2});
        }
        // The order is reversed: 0 gives 3, 1 gives 2 and 2 gives 1.
        switch (im2) {
            case 0:
                return 3;
            case 1:
                return 2;
            case 2:
                return 1;
            default:
                return -1;
        }
    }
}

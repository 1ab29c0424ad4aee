/*
 * Holds one message that native code builds through create: a message id, two integer arguments,
 * an optional string used by message 7, an extras map and an origin. describe turns it into a log
 * line, looking up the id's name through msgIdDesc.
 */
package com.uc.proc;

import java.util.HashMap;
import java.util.Locale;

import org.chromium.base.annotations.CalledByNativeUnchecked;

/**
 * 跨进程消息参数
 */
public class ProcMsg {
    public final int msgId;
    public final String bids;
    public final int arg2;
    public final int arg3;
    public final HashMap extras;
    public final int origin;

    private ProcMsg(int origin, int msgId, String bids, int arg2, int arg3, HashMap extras) {
        this.origin = origin;
        this.msgId = msgId;
        this.bids = bids;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.extras = extras;
    }

    public final String describe() {
        // The id is printed by its name from ProcMessageNames rather than as a number, and arg2
        // and arg3 are formatted under the device's default locale.
        String desc = String.format(Locale.getDefault(), "msgId: %s, arg2: %d, arg3: %d", msgIdDesc(this.msgId), arg2, arg3);
        // The bids string is appended only for message id 7, and only when it is non-null; for
        // every other id it is left out.
        if (this.msgId == 7 && this.bids != null) {
            desc = new StringBuilder().append(desc).append(", bids: ").append(this.bids).toString();
        }
        return desc;
    }

    @CalledByNativeUnchecked
    public static ProcMsg create(int pid, int origin, int msgId, String bids, String procId, int arg2, int arg3, HashMap extras) {
        // pid and procId are accepted but dropped, so only the other six values reach the object.
        return new ProcMsg(origin, msgId, bids, arg2, arg3, extras);
    }

    @CalledByNativeUnchecked
    public static String msgIdDesc(int msgId) {
        return ProcMessageNames.getEventName(msgId);
    }
}

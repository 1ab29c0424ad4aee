/*
 * An immutable failure result passed to onShareFailed callbacks, carrying an error type, a numeric
 * code and a message. ShareManager builds it with type 1 and codes -202, -300, -201 or -301. The
 * getters return those values unless the $surgeonFlag hook claims the call.
 */
package me.ele.hb.share;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ShareError {
    private static transient ISurgeon $surgeonFlag;
    private final int type;
    private final int code;
    private final String message;

    /**
     * The type is only annotated and not checked, so any int is stored exactly as given.
     */
    public ShareError(@HBShareErrorType int type, int code, String message) {
        this.type = type;
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        final ISurgeon $change = $surgeonFlag;
        if (InstrumentAPI.support($change, "2")) {
            return (Integer) $change.surgeon$dispatch("2", new Object[]{this});
        }
        return code;
    }

    public String getMessage() {
        final ISurgeon $change = $surgeonFlag;
        if (InstrumentAPI.support($change, "3")) {
            return (String) $change.surgeon$dispatch("3", new Object[]{this});
        }
        return message;
    }

    public int getType() {
        final ISurgeon $change = $surgeonFlag;
        if (InstrumentAPI.support($change, "1")) {
            return (Integer) $change.surgeon$dispatch("1", new Object[]{this});
        }
        return type;
    }
}

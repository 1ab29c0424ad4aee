/*
 * An unchecked exception form of a share failure that keeps an error type and code next to the
 * message it passes to RuntimeException. The internal factory fixes the type at 1, the same type
 * ShareManager uses in its ShareError values. The getters return the stored values, with
 * getErrorMessage reading the RuntimeException message, unless the $surgeonFlag hook handles their
 * key.
 */
package me.ele.hb.share;

import androidx.annotation.RestrictTo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ShareException extends RuntimeException {
    private static transient ISurgeon $surgeonFlag;
    private final int errorType;
    private final int errorCode;

    public ShareException(@HBShareErrorType int errorType, int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorType = errorType;
        this.errorCode = errorCode;
    }

    /**
     * For example, internal(-5, "x") yields errorType 1, errorCode -5 and getErrorMessage() "x".
     * As a static method, its dispatch passes only the arguments, with no this.
     */
    public static ShareException internal(int errorCode, String errorMessage) {
        final ISurgeon $change = $surgeonFlag;
        if (InstrumentAPI.support($change, "1")) {
            return (ShareException) $change.surgeon$dispatch("1", new Object[]{errorCode, errorMessage});
        }
        return new ShareException(1, errorCode, errorMessage);
    }

    public int getErrorCode() {
        final ISurgeon $change = $surgeonFlag;
        if (InstrumentAPI.support($change, "2")) {
            return (Integer) $change.surgeon$dispatch("2", new Object[]{this});
        }
        return errorCode;
    }

    public String getErrorMessage() {
        final ISurgeon $change = $surgeonFlag;
        if (InstrumentAPI.support($change, "4")) {
            return (String) $change.surgeon$dispatch("4", new Object[]{this});
        }
        return getMessage();
    }

    public int getErrorType() {
        final ISurgeon $change = $surgeonFlag;
        if (InstrumentAPI.support($change, "3")) {
            return (Integer) $change.surgeon$dispatch("3", new Object[]{this});
        }
        return errorType;
    }
}

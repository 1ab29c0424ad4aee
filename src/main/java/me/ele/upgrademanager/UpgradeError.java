/*
 * Exception for the upgrade flow that tags each failure as either a version-check error or a
 * download error. Static factories build it from a cause, reusing the cause's localized message
 * when no message is given. getType lets handlers branch on the category.
 */
package me.ele.upgrademanager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class UpgradeError extends Exception {
    private static transient ISurgeon $surgeonFlag;

    public enum Type {
        CHECK_NEW_VERSION_ERROR,
        DOWNLOAD_ERROR
    }

    /**
     * Set once by the constructor and never changed afterwards.
     */
    private Type type;

    /**
     * t must not be null, since its message is read before the error is built.
     */
    public static UpgradeError checkNewVersionError(Throwable t) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (UpgradeError) $surgeonFlag.surgeon$dispatch("2", new Object[]{t});
        }
        return checkNewVersionError(t.getLocalizedMessage(), t);
    }

    public static UpgradeError checkNewVersionError(String message, Throwable cause) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (UpgradeError) $surgeonFlag.surgeon$dispatch("4", new Object[]{message, cause});
        }
        return new UpgradeError(Type.CHECK_NEW_VERSION_ERROR, message, cause);
    }

    public static UpgradeError downloadError(Throwable t) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (UpgradeError) $surgeonFlag.surgeon$dispatch("1", new Object[]{t});
        }
        return downloadError(t.getLocalizedMessage(), t);
    }

    public static UpgradeError downloadError(String message, Throwable cause) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (UpgradeError) $surgeonFlag.surgeon$dispatch("3", new Object[]{message, cause});
        }
        return new UpgradeError(Type.DOWNLOAD_ERROR, message, cause);
    }

    public UpgradeError(Type type, String message, Throwable cause) {
        super(message, cause);
        this.type = type;
    }

    /**
     * Returns null when there is no cause, casts an Exception cause directly, and wraps any other
     * Throwable, such as an Error, in a new Exception.
     */
    @Deprecated
    public Exception getException() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (Exception) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        Throwable cause = getCause();
        if (cause != null && !(cause instanceof Exception)) {
            return new Exception(cause);
        } else {
            return (Exception) cause;
        }
    }

    public Type getType() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (Type) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
        }
        return type;
    }

    @Override
    public String toString() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }
        // For a download error with the message "timeout", this gives
        // "me.ele.upgrademanager.UpgradeError: timeout, type=DOWNLOAD_ERROR".
        return super.toString() + ", type=" + type;
    }
}

/*
 * Real-time failure that sets no code of its own, so getErrorCode returns the base default UNKNOW.
 */
package me.ele.android.oblevel.exception;

public class ObleVelRealTimeException extends ObleVelException {
    public ObleVelRealTimeException(String message) {
        super(message);
    }

    public ObleVelRealTimeException(Throwable throwable) {
        super(throwable);
    }

    public ObleVelRealTimeException(String message, Throwable throwable) {
        super(message, throwable);
    }
}

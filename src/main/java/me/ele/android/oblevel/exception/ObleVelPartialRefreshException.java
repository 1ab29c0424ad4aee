/*
 * Partial refresh failure that sets no code of its own, so getErrorCode keeps returning the base
 * default UNKNOW.
 */
package me.ele.android.oblevel.exception;

public class ObleVelPartialRefreshException extends ObleVelException {

    public ObleVelPartialRefreshException(String detailMessage) {
        super(detailMessage);
    }

    public ObleVelPartialRefreshException(Throwable throwable) {
        super(throwable);
    }

    public ObleVelPartialRefreshException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

}

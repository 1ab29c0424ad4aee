/*
 * Disposed-state failure with no code of its own, so getErrorCode returns the base default UNKNOW.
 */
package me.ele.android.oblevel.exception;

public class ObleVelDisposedException extends ObleVelException {
    public ObleVelDisposedException(String detailMessage) {
        super(detailMessage);
    }
}

/*
 * Reports a location failure. Each constructor hands its message or cause to the base class, then
 * sets the error code LOCATION_ERROR in place of the default.
 */
package me.ele.android.oblevel.exception;

public class ObleVelLocationException extends ObleVelException {

    public ObleVelLocationException(String detailMessage) {
        super(detailMessage);
        setErrorCode("LOCATION_ERROR");
    }

    public ObleVelLocationException(Throwable throwable) {
        super(throwable);
        setErrorCode("LOCATION_ERROR");
    }

    public ObleVelLocationException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        setErrorCode("LOCATION_ERROR");
    }
}

/*
 * Reports empty data. Every constructor forwards its message, its cause or both to the base class,
 * then replaces the default error code with DATA_EMPTY.
 */
package me.ele.android.oblevel.exception;

public class ObleVelDataEmptyException extends ObleVelException {

    public ObleVelDataEmptyException(String detailMessage) {
        super(detailMessage);
        setErrorCode("DATA_EMPTY");
    }

    public ObleVelDataEmptyException(Throwable throwable) {
        super(throwable);
        setErrorCode("DATA_EMPTY");
    }

    public ObleVelDataEmptyException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        setErrorCode("DATA_EMPTY");
    }

}

/*
 * Reports a parse failure. Every constructor passes its message or cause to the base class, then
 * sets the error code PARSE_ERROR.
 */
package me.ele.android.oblevel.exception;

public class ObleVelParseException extends ObleVelException {

    public ObleVelParseException(String detailMessage) {
        super(detailMessage);
        setErrorCode("PARSE_ERROR");
    }

    public ObleVelParseException(Throwable throwable) {
        super(throwable);
        setErrorCode("PARSE_ERROR");
    }

    public ObleVelParseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        setErrorCode("PARSE_ERROR");
    }
}

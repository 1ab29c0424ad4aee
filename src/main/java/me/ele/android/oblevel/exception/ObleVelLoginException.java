/*
 * Login-related failure tagged with the error code UNLOGIN. All three constructors pass the
 * message, the cause or both to the base class before setting that code.
 */
package me.ele.android.oblevel.exception;

public class ObleVelLoginException extends ObleVelException {

    public ObleVelLoginException(String detailMessage) {
        super(detailMessage);
        setErrorCode("UNLOGIN");
    }

    public ObleVelLoginException(Throwable throwable) {
        super(throwable);
        setErrorCode("UNLOGIN");
    }

    public ObleVelLoginException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        setErrorCode("UNLOGIN");
    }

}

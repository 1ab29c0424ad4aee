/*
 * Reports a package load failure with the fixed code LOAD_PACKAGE_ERROR, which is set after the
 * base constructor has stored the message, the cause or both.
 */
package me.ele.android.oblevel.exception;

public class ObleVelMistPagePackageException extends ObleVelException {
    public ObleVelMistPagePackageException(String detailMessage) {
        super(detailMessage);
        setErrorCode("LOAD_PACKAGE_ERROR");
    }

    public ObleVelMistPagePackageException(Throwable throwable) {
        super(throwable);
        setErrorCode("LOAD_PACKAGE_ERROR");
    }

    public ObleVelMistPagePackageException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        setErrorCode("LOAD_PACKAGE_ERROR");
    }
}

/*
 * Popup failure whose code depends on the constructor: a message gives NOT_FOUND_POPUP_CARD, and a
 * cause gives UNKNOWN.
 */
package me.ele.android.oblevel.exception;

public class ObleVelPopupException extends ObleVelException {

    public ObleVelPopupException(String detailMessage) {
        super(detailMessage);
        setErrorCode("NOT_FOUND_POPUP_CARD");
    }

    public ObleVelPopupException(Throwable throwable) {
        super(throwable);
        setErrorCode("UNKNOWN");
    }

}

/*
 * Reports a failure while preloading a template, tagged PRE_LOAD_TEMPLATE_ERROR. Each constructor
 * forwards its message, its cause or both to the base class before replacing the default code.
 */
package me.ele.android.oblevel.exception;

public class ObleVelPreLoadTemplateException extends ObleVelException {
    public ObleVelPreLoadTemplateException(String detailMessage) {
        super(detailMessage);
        setErrorCode("PRE_LOAD_TEMPLATE_ERROR");
    }

    public ObleVelPreLoadTemplateException(Throwable throwable) {
        super(throwable);
        setErrorCode("PRE_LOAD_TEMPLATE_ERROR");
    }

    public ObleVelPreLoadTemplateException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        setErrorCode("PRE_LOAD_TEMPLATE_ERROR");
    }


}

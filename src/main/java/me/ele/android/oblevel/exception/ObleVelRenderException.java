/*
 * Reports a render failure. Each constructor hands its message or cause to the base class, then
 * replaces the default error code with RENDER_ERROR.
 */
package me.ele.android.oblevel.exception;

public class ObleVelRenderException extends ObleVelException {

    public ObleVelRenderException(String detailMessage) {
        super(detailMessage);
        setErrorCode("RENDER_ERROR");
    }

    public ObleVelRenderException(Throwable throwable) {
        super(throwable);
        setErrorCode("RENDER_ERROR");
    }

    public ObleVelRenderException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        setErrorCode("RENDER_ERROR");
    }

}

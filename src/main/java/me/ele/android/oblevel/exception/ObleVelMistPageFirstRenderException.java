/*
 * Reports a first-render failure tagged FIRST_RENDER_ERROR. Each constructor forwards its message,
 * its cause or both to the base class before overwriting the default code.
 */
package me.ele.android.oblevel.exception;

public class ObleVelMistPageFirstRenderException extends ObleVelException {
    public ObleVelMistPageFirstRenderException(String detailMessage) {
        super(detailMessage);
        setErrorCode("FIRST_RENDER_ERROR");
    }

    public ObleVelMistPageFirstRenderException(Throwable throwable) {
        super(throwable);
        setErrorCode("FIRST_RENDER_ERROR");
    }

    public ObleVelMistPageFirstRenderException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        setErrorCode("FIRST_RENDER_ERROR");
    }
}

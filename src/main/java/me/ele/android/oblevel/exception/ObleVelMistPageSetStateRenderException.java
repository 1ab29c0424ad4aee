/*
 * Reports a set-state render failure, always tagged SET_STATE_RENDER_ERROR. The constructors
 * differ only in passing a message, a cause or both to the base class before the code is set.
 */
package me.ele.android.oblevel.exception;

public class ObleVelMistPageSetStateRenderException extends ObleVelException {
    public ObleVelMistPageSetStateRenderException(String detailMessage) {
        super(detailMessage);
        setErrorCode("SET_STATE_RENDER_ERROR");
    }

    public ObleVelMistPageSetStateRenderException(Throwable throwable) {
        super(throwable);
        setErrorCode("SET_STATE_RENDER_ERROR");
    }

    public ObleVelMistPageSetStateRenderException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        setErrorCode("SET_STATE_RENDER_ERROR");
    }
}

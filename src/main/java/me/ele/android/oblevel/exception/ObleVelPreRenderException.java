/*
 * Reports a pre-render failure with the fixed code PRE_RENDER_ERROR, which is applied after the
 * base constructor stores the message, the cause or both.
 */
package me.ele.android.oblevel.exception;

public class ObleVelPreRenderException extends ObleVelException {
    public ObleVelPreRenderException(String detailMessage) {
        super(detailMessage);
        setErrorCode("PRE_RENDER_ERROR");
    }

    public ObleVelPreRenderException(Throwable throwable) {
        super(throwable);
        setErrorCode("PRE_RENDER_ERROR");
    }

    public ObleVelPreRenderException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        setErrorCode("PRE_RENDER_ERROR");
    }


}

/*
 * Carries an error code supplied by the caller alongside the message, instead of a fixed code.
 */
package me.ele.android.oblevel.exception;

public class ObleVelMistPageBizException extends ObleVelException {
    public ObleVelMistPageBizException(String code,String message) {
        super(message);
        setErrorCode(code);
    }
}

/*
 * Marks a failure loading index resources, tagged with the fixed error code
 * LOAD_INDEX_MIST_RES_ERROR. The three constructors differ only in whether they pass a message, a
 * cause or both to the base class.
 */
package me.ele.android.oblevel.exception;

public class ObleVelMistPageIndexResException extends ObleVelException {
    public ObleVelMistPageIndexResException(String detailMessage) {
        super(detailMessage);
        setErrorCode("LOAD_INDEX_MIST_RES_ERROR");
    }

    public ObleVelMistPageIndexResException(Throwable throwable) {
        super(throwable);
        setErrorCode("LOAD_INDEX_MIST_RES_ERROR");
    }

    public ObleVelMistPageIndexResException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        setErrorCode("LOAD_INDEX_MIST_RES_ERROR");
    }
}

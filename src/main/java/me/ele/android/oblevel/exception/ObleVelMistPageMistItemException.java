/*
 * Marks a failure loading an index item, tagged LOAD_INDEX_MIST_ITEM_ERROR. Each constructor
 * passes its message, its cause or both to the base class before replacing the default code.
 */
package me.ele.android.oblevel.exception;

public class ObleVelMistPageMistItemException extends ObleVelException {
    public ObleVelMistPageMistItemException(String detailMessage) {
        super(detailMessage);
        setErrorCode("LOAD_INDEX_MIST_ITEM_ERROR");
    }

    public ObleVelMistPageMistItemException(Throwable throwable) {
        super(throwable);
        setErrorCode("LOAD_INDEX_MIST_ITEM_ERROR");
    }

    public ObleVelMistPageMistItemException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        setErrorCode("LOAD_INDEX_MIST_ITEM_ERROR");
    }
}

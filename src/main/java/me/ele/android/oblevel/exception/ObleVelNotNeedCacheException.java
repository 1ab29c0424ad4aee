/*
 * Signals that caching is not required, tagged NOT_NEED_CACHE. Each constructor forwards its
 * message or cause to the base class, then overwrites the default code.
 */
package me.ele.android.oblevel.exception;

public class ObleVelNotNeedCacheException extends ObleVelException {

    public ObleVelNotNeedCacheException(String detailMessage) {
        super(detailMessage);
        setErrorCode("NOT_NEED_CACHE");
    }

    public ObleVelNotNeedCacheException(Throwable throwable) {
        super(throwable);
        setErrorCode("NOT_NEED_CACHE");
    }

    public ObleVelNotNeedCacheException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        setErrorCode("NOT_NEED_CACHE");
    }

}

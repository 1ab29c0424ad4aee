/*
 * Marks a cache failure. Each of the three constructors passes its message or cause to the base
 * class, then replaces the default error code with CACHE_ERROR.
 */
package me.ele.android.oblevel.exception;

public class ObleVelCacheException extends ObleVelException {

    public ObleVelCacheException(String detailMessage) {
        super(detailMessage);
        setErrorCode("CACHE_ERROR");
    }

    public ObleVelCacheException(Throwable throwable) {
        super(throwable);
        setErrorCode("CACHE_ERROR");
    }

    public ObleVelCacheException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        setErrorCode("CACHE_ERROR");
    }

}

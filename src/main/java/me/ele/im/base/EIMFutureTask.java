/*
 * Holds the callback for a request. getCallback creates a do-nothing callback when none is set, so
 * results can be reported without null checks. abort always returns false.
 */
package me.ele.im.base;

public class EIMFutureTask<T> implements AbortableFuture<T> {

    /**
     * Volatile so that a callback set on one thread is seen by the thread that reports the result.
     */
    private volatile EIMRequestCallback<T> callback;

    /**
     * 请求回调
     */
    @Override
    public void setCallback(EIMRequestCallback<T> callback) {
        this.callback = callback;
    }

    public EIMRequestCallback<T> getCallback() {
        if (callback == null) {
            callback = new EIMRequestCallback<T>() {
                @Override
                public void onFailed(String code, String reason) {
                }

                @Override
                public void onSuccess(T result) {
                }
            };
        }

        return callback;
    }

    @Override
    public boolean abort() {
        return false;
    }
}

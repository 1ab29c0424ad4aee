package common;

import com.socks.library.KLog;

import rx.Subscriber;

/**
 * A subscriber for a single-result stream: the value goes to onSuccess, and onFinally runs once the
 * stream ends, whether it completed or failed.
 */
public abstract class ResultCallback<T> extends Subscriber<T> {

    public void onSuccess(T data) {
    }

    public void onFinally() {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onCompleted() {
        onFinally();
    }

    @Override
    public void onError(Throwable e) {
        KLog.e("ResultCallback", "stream failed", e);
        onFinally();
    }
}

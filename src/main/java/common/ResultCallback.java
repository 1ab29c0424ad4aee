package common;

import rx.Subscriber;

/**
 * A subscriber for one result: onStart before the work, onSuccess with each value, and onFinally
 * once the work ends, whether it succeeded or failed.
 */
public abstract class ResultCallback<T> extends Subscriber<T> {

    @Override
    public void onStart() {
    }

    public void onSuccess(T data) {
    }

    public void onFailure(Throwable e) {
    }

    public void onFinally() {
    }

    @Override
    public void onNext(T data) {
        onSuccess(data);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
        onFinally();
    }

    @Override
    public void onCompleted() {
        onFinally();
    }
}

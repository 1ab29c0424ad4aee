/*
 * Base RxJava subscriber: subclasses must handle each item and each error, and completion does
 * nothing by default.
 */
package me.ele.shopcenter.network.converter.rxjava;

import rx.Subscriber;

public abstract class CustomSubscriber<T> extends Subscriber<T> {

    public abstract void onNext(T response );

    public abstract void onError(final Throwable e);

    public void onCompleted() {
    }
}

/*
 * Flowable subscriber adding tryOnNext, which returns a boolean per item.
 */
package app.reactive.fusion;

import io.reactivex.FlowableSubscriber;

public interface ConditionalSubscriber<T> extends FlowableSubscriber<T> {

    boolean tryOnNext(T item);
}

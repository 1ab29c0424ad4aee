package app.reactive.fusion;

import flowable.FlowSubscriber;

/**
 * Lets a producer offer an item through tryOnNext, which reports the result as a boolean.
 */
public interface ConditionalSubscriber<T> extends FlowSubscriber<T> {

    boolean tryOnNext(T item);
}

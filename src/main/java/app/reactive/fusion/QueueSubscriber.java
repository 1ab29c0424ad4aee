/*
 * Combines QueueSubscription with a Reactive Streams Subscription and adds no members.
 */
package app.reactive.fusion;

import org.reactivestreams.Subscription;

public interface QueueSubscriber<T> extends QueueSubscription<T>, Subscription {
}

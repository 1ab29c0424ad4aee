package app.reactive.fusion;

import streams.StreamSubscription;

/**
 * Adds StreamSubscription's request and cancel side to a fusable queue subscription.
 */
public interface QueueSubscriber<T> extends QueueSubscription<T>, StreamSubscription {
}

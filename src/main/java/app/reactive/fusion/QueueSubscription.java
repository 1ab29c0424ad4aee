/*
 * SimpleQueue adding requestFusion, which takes and returns an int mode.
 */
package app.reactive.fusion;

public interface QueueSubscription<T> extends SimpleQueue<T> {

    int requestFusion(int mode);
}

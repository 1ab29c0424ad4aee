/*
 * A ping job started with a listener for its result and cancellable afterwards.
 */
package ping;

public interface PingTask {

    void start(PingListener listener);

    void cancel();
}

/*
 * Accepts events of one payload type for sending.
 */
package transport.event;

public interface EventConsumer<T> {
    void send(Event<T> event);
}

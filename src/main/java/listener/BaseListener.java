package listener;

/**
 * Marker for the listeners that update notices are sent to.
 */
public interface BaseListener {
}

/*
 * Marker interface nesting an empty Listener interface; neither declares any methods.
 */
package task;

public interface Listeners {
    interface Listener {
    }
}

/*
 * Callback pair, notified when something starts and when it stops.
 */
package app.gesture;

public interface LifecycleListener {
    void onStart();

    void onStop();
}

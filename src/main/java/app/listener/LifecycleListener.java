package app.listener;

/**
 * Told when the network layer's logging is set up.
 */
public interface LifecycleListener {

    void onInit();
}

package app.listener;

/**
 * Told when the network layer's start-up tasks have run.
 */
public interface StartupListener {

    void onStart();
}

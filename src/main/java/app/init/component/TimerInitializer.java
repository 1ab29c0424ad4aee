package app.init.component;

/**
 * The app's timers, started by the InitTimer task.
 */
public interface TimerInitializer {

    void init();
}

package app.init.component;

/**
 * The app's telemetry (VelveTro), started by the InitVelveTro task.
 */
public interface ApfAnswersInitializer {

    void init();
}

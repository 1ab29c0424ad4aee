package app.init.component;

/**
 * Thread tracking, started by the InitThreadTrack task.
 */
public interface ThreadTrackInitializer {

    void init();
}

package app.init.component;

/**
 * Polling, started by the InitPoll task.
 */
public interface PollInitializer {

    void init();
}

package app.init.component;

/**
 * The launch log, written by the InitLaunchLog task.
 */
public interface LaunchLogService {

    void init();
}

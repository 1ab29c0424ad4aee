package app.init.component;

/**
 * The screenshot watcher, started by the InitScreenCapture task.
 */
public interface ScreenCaptureComponent {

    void init();
}

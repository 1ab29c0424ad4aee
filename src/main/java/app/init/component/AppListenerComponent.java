package app.init.component;

/**
 * The app's foreground/background listeners, set up by the InitAppListener task.
 */
public interface AppListenerComponent {

    void init();
}

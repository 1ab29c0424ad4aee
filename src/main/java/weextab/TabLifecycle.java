package weextab;

/**
 * Told when a Weex page could not be rendered: the URL or message, and the kind of failure.
 */
public interface TabLifecycle {

    void onError(String message, int reportType);
}

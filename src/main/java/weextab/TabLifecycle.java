package weextab;

/**
 * Told when the Weex page of a tab fails (0 init, 1 render, 2 engine).
 */
public interface TabLifecycle {

    void onError(String message, int reportType);
}

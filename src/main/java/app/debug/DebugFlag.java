package app.debug;

/**
 * Where the static logger sends its lines when one is set.
 */
public interface DebugFlag {

    void d(String tag, String message);

    void i(String tag, String message);

    void w(String tag, String message);

    void e(String tag, String message);
}

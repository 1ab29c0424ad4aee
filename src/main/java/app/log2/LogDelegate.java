/*
 * Logging back end: tagged error, warn, info and debug calls with format arguments, a level setter
 * and check, and an unformatted error with a priority.
 */
package app.log2;

public interface LogDelegate {

    void error(String tag, String format, Object... args);

    void warn(String tag, String format, Object... args);

    void info(String tag, String format, Object... args);

    void setLevel(int level);

    boolean isLoggable(int priority);

    void debug(String tag, String format, Object... args);

    void errorPlain(int priority, String tag, String msg);
}

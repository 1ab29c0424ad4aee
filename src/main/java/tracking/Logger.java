package tracking;

/**
 * A log sink taking an android.util.Log priority, a message and an optional throwable.
 */
public interface Logger {
    void log(int priority, String message, Throwable throwable);
}

/*
 * Contract for leveled logging by tag and message; only the error level also takes a Throwable.
 */
package app.callback2;

public interface LogCallback extends BaseCallback {

    void logError(String tag, String msg, Throwable throwable);

    void logInfo(String tag, String msg);

    void logDebug(String tag, String msg);

    void logWarn(String tag, String msg);

    void logVerbose(String tag, String msg);
}

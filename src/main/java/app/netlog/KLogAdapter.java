/*
 * Implements LogSink by sending each tagged message to the matching static KLog method after a
 * per-tag check.
 */
package app.netlog;

import com.socks.library.KLog;

import app.log8.LogSink;

public class KLogAdapter implements LogSink {

    @Override
    public void d(String tag, String message) {
        if (isLoggable(tag)) {
            KLog.d(tag, message);
        }
    }

    @Override
    public void e(String tag, String message) {
        if (isLoggable(tag)) {
            KLog.e(tag, message);
        }
    }

    @Override
    public void i(String tag, String message) {
        if (isLoggable(tag)) {
            KLog.i(tag, message);
        }
    }

    @Override
    public void w(String tag, String message) {
        if (isLoggable(tag)) {
            KLog.w(tag, message);
        }
    }

    /**
     * Always true, so no tag is filtered out and every message goes to KLog.
     */
    private boolean isLoggable(String tag) {
        return true;
    }
}

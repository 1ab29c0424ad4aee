/*
 * Sends each formatted message to Android logcat at the matching priority, and keeps a minimum
 * level that isLoggable compares against.
 */
package app.log2;

import android.util.Log;

public class LogcatLogger extends FormattingLogger {

    /**
     * Defaults to Log.WARN, so without a setLevel call isLoggable rejects DEBUG (3) and INFO (4),
     * since both are below 5.
     */
    private int level = Log.WARN;

    @Override
    public void debug(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    @Override
    public void errorPlain(int i, String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void info(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    @Override
    public void error(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    @Override
    public boolean isLoggable(int priority) {
        return priority >= level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void warn(String tag, String format, Object... args) {
        Log.w(tag, format(format, args));
    }
}

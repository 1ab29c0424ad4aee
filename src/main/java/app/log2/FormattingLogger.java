/*
 * Formats log messages with java.util.Formatter, reusing one StringBuilder and one Formatter for
 * every call. A private lock serialises callers so that two messages never share the buffer at the
 * same time.
 */
package app.log2;

import java.util.Formatter;
import java.util.Locale;

public abstract class FormattingLogger implements LogDelegate {

    private StringBuilder buffer;
    private Formatter formatter;
    private final Object lock = new Object();

    protected String format(String format, Object... args) {
        synchronized (lock) {
            if (buffer == null) {
                buffer = new StringBuilder(250);
            } else {
                buffer.setLength(0);
            }
            if (formatter == null) {
                formatter = new Formatter(buffer, Locale.getDefault());
            }
            formatter.format(format, args);
            // The text is copied out while the lock is still held, because the next call clears
            // the buffer.
            return buffer.substring(0);
        }
    }
}

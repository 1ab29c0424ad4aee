/*
 * Sends tagged log lines to the logger registered in ResInitialize, or to android.util.Log when
 * none is set, and prefixes every tag with "ResLog.". Each level method builds its text with
 * formatMessage, which adds the format string and then groups the varargs into key:value pairs.
 * Debug output is dropped unless ResInitialize reports debug mode, while the other levels have no
 * such check. Separate helpers turn a Throwable or the current thread's stack into plain text.
 */
package app.file;

import android.util.Log;

import app.res.ResInitialize;

public class AppLog {

    /**
     * The prefix groups every tag under "ResLog.", so "Net" becomes "ResLog.Net".
     */
    private static String logTag(String subTag) {
        return "ResLog." + subTag;
    }

    public static void debug(String tag, String format, Object... arguments) {
        // Returns before any message text is built, so in non-debug mode the formatting work is
        // skipped as well.
        if (!ResInitialize.isDebug()) {
            return;
        }

        // The registered logger is looked up on every call, so one set or cleared later takes
        // effect on the next log line.
        if (ResInitialize.getLogger() != null) {
            ResInitialize.getLogger().debug(logTag(tag), formatMessage(format, arguments));
        } else {
            Log.d(logTag(tag), formatMessage(format, arguments));
        }
    }

    public static void info(String tag, String format, Object... arguments) {
        if (ResInitialize.getLogger() != null) {
            ResInitialize.getLogger().info(logTag(tag), formatMessage(format, arguments));
        } else {
            Log.i(logTag(tag), formatMessage(format, arguments));
        }
    }

    public static void warn(String tag, String format, Object... arguments) {
        if (ResInitialize.getLogger() != null) {
            ResInitialize.getLogger().warn(logTag(tag), formatMessage(format, arguments));
        } else {
            Log.w(logTag(tag), formatMessage(format, arguments));
        }
    }

    public static void error(String tag, String format, Object... arguments) {
        if (ResInitialize.getLogger() != null) {
            ResInitialize.getLogger().error(logTag(tag), formatMessage(format, arguments));
        } else {
            Log.e(logTag(tag), formatMessage(format, arguments));
        }
    }

    public static void errorWithThrowable(String tag, String format, Throwable throwable, Object... arguments) {
        if (ResInitialize.getLogger() != null) {
            ResInitialize.getLogger().error(logTag(tag), formatMessage(format, arguments), throwable);
        } else {
            Log.e(logTag(tag), format, throwable);
        }
    }

    /**
     * Each part is preceded by one space, so a non-empty result starts with a space. Example: msg
     * "load" with arguments ("id", 5, "x") gives " load", then the pair at 0 and 1 adds " id:5",
     * and the loop stops at i = 2 because 3 < 3 is false. Since 2 == length - 1, the leftover " x"
     * is added, giving " load id:5 x".
     */
    private static String formatMessage(String msg, Object... arguments) {
        if (msg == null && arguments == null) {
            return "";
        }
        StringBuilder msgBuffer = new StringBuilder();

        if (msg != null) {
            msgBuffer.append(" ");
            msgBuffer.append(msg);
        }

        if (arguments != null) {
            int i = 0;
            while (i + 1 < arguments.length) {
                msgBuffer.append(" ");
                msgBuffer.append(pairToString(arguments[i], arguments[i + 1]));
                i += 2;
            }
            // Only an odd-length argument array leaves one unpaired value, and it is added alone
            // without a colon.
            if (i == arguments.length - 1) {
                msgBuffer.append(" ");
                msgBuffer.append(arguments[i]);
            }
        }
        return msgBuffer.toString();
    }

    private static String pairToString(Object key, Object value) {
        // A null key or value prints as empty, so (null, 3) becomes ":3" and ("k", null) becomes
        // "k:".
        return (key == null ? "" : key) + ":" + (value == null ? "" : value);
    }

    public static String throwableToString(Throwable t) {
        return formatThrowable("", t);
    }

    /**
     * A null throwable returns msg unchanged. Otherwise the first line is tab, msg, tab, class
     * name, two spaces and the exception message, ending in CRLF. Each stack frame then follows on
     * its own "\tat  " line.
     */
    public static String formatThrowable(String msg, Throwable t) {
        if (t == null)
            return msg;
        StringBuilder buffer = new StringBuilder();

        String throwable = t.getMessage();
        String throwableClass = t.getClass().getName();
        // first line
        buffer.append("\t").append(msg + "\t").append(throwableClass).append("  ")
                .append(throwable).append("\r\n");
        StackTraceElement[] stackTrace = t.getStackTrace();
        if (stackTrace.length == 0) {
            return buffer.toString();
        } else {
            for (int i = 0; i < stackTrace.length; ++i) {
                buffer.append("\tat  ").append(stackTrace[i]).append("\r\n");
            }
            return buffer.toString();
        }
    }

    public static String getCallStackString() {
        StringBuilder stack = new StringBuilder();
        // Includes every frame the runtime returns for the current thread, innermost first, one
        // per line.
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            stack.append(String.format(" className %s, methodName %s, line %d",
                    element.getClassName(), element.getMethodName(), element.getLineNumber()));
            stack.append("\n");
        }
        return stack.toString();
    }
}

/*
 * Static logging front end that lazily creates a LogcatLogger delegate on first use, asks it
 * whether the level passes, then forwards the call. Only debug also rewrites each %K placeholder
 * into %s and turns its argument into a readable byte size before the delegate formats the
 * message. isLoggable and setLevel create the delegate too, so a level set before any log call is
 * kept.
 */
package app.log2;

import android.util.Log;

import java.util.Locale;

public class Logger2 {

    private static LogDelegate instance;

    public static void debug(String tag, String format, Object... args) {
        ensureInstance();
        if (isLoggable(Log.DEBUG)) {
            // format changed the args array in place, so a %K argument already arrives here as a
            // string.
            instance.debug(tag, format(format, args), args);
        }
    }

    public static void errorPlain(int i, String tag, String msg) {
        ensureInstance();
        if (isLoggable(Log.ERROR)) {
            // The caller's i is dropped, and the delegate always receives Log.ERROR.
            instance.errorPlain(Log.ERROR, tag, msg);
        }
    }

    public static void error(String tag, String format, Object... args) {
        ensureInstance();
        if (isLoggable(Log.ERROR)) {
            instance.error(tag, format, args);
        }
    }

    private static void ensureInstance() {
        if (instance == null) {
            instance = new LogcatLogger();
        }
    }

    // Rewrites each %K into %s and replaces its argument with a readable byte size
    public static String format(String format, Object... args) {
        char[] src = format.toCharArray();
        int srcLen = src.length;
        int pos = 0;

        if (srcLen > 1) {
            int argc = 0;
            pos = format.indexOf('%', pos);
            // Each letter after a % counts as one argument. For example, "%d of %K" with args (3,
            // 2048) turns args[1] into "2.00KB" and the format into "%d of %s". A % followed by a
            // non-letter, as in %%, is not counted.
            while (pos >= 0) {
                if (pos < srcLen - 1) {
                    final char c = format.charAt(++pos);
                    if (Character.isLetter(c)) {
                        if (c == 'K' && argc < args.length) {
                            // The argument at a %K must be a Number, or the cast throws
                            // ClassCastException.
                            args[argc] = formatBytes(((Number) args[argc]).longValue());
                            src[pos] = 's';
                        }
                        argc++;
                    }
                } else {
                    break;
                }
                pos = format.indexOf('%', pos);
            }
        }
        return new String(src);
    }

    public static void info(String tag, String format, Object... args) {
        ensureInstance();
        if (isLoggable(Log.INFO)) {
            instance.info(tag, format, args);
        }
    }

    public static boolean isLoggable(int level) {
        ensureInstance();
        return instance.isLoggable(level);
    }

    public static void setLevel(int level) {
        ensureInstance();
        instance.setLevel(level);
    }

    public static String formatBytes(long count) {
        // Zero and negative counts come back as bare digits with no unit; for example, -5 gives
        // "-5".
        if (count <= 0) {
            return String.valueOf(count);
        }
        String unit = "B";
        float num = count;
        // Each step divides by 1024 while the value is above 900. So 1,000,000 becomes 976.56 KB
        // and then 0.95 MB, which is printed as "0.95MB".
        if (num > 900) {
            unit = "KB";
            num /= 1024;
        }
        if (num > 900) {
            unit = "MB";
            num /= 1024;
        }
        if (num > 900) {
            unit = "GB";
            num /= 1024;
        }
        if (num > 900) {
            unit = "TB";
            num /= 1024;
        }
        if (num > 900) {
            unit = "PB";
            num /= 1024;
        }

        // 对小数点位数处理
        String format;
        // Values below 100 get two decimals and larger ones get none; for example, 500 gives
        // "500B".
        if (num < 1) {
            format = String.format(Locale.getDefault(), "%.2f", num);
        } else if (num < 10) {
            format = String.format(Locale.getDefault(), "%.2f", num);
        } else if (num < 100) {
            format = String.format(Locale.getDefault(), "%.2f", num);
        } else {
            format = String.format(Locale.getDefault(), "%.0f", num);
        }
        return format + unit;
    }

    public static void warn(String tag, String format, Object... args) {
        ensureInstance();
        if (isLoggable(Log.WARN)) {
            instance.warn(tag, format, args);
        }
    }

}

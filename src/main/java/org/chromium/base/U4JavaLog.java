/*
 * Turns a tag and a printf-style format with arguments into Android log output. A trailing
 * Throwable argument is split off by extractThrowable and logged as the exception, and every tag
 * passes through toUcTag. logError and logWtf call android.util.Log directly. logInfo calls Log.e
 * through methods looked up once by reflection, and logDebug and logWarning only build the message
 * and tag.
 */
package org.chromium.base;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.Locale;

import p.r.o.x.y.PrivacyApi;

public abstract class U4JavaLog {
    public static final int logLevel = 0;

    private static Method logThrowableMethod;
    private static Method logMethod;
    private static final Object lock = new Object();
    /**
     * Set before the lookup runs, so a failed lookup is never retried and the Method fields stay
     * null.
     */
    private static volatile boolean reflectionReady;

    /**
     * Formats only when an argument exists besides a trailing throwable. For example, format "x
     * %s" with args [t] returns "x %s" unchanged, while args ["a"] give "x a".
     */
    private static String formatMessage(String format, Throwable th, Object[] args) {
        return (th == null && args.length > 0) || args.length > 1 ? String.format(Locale.US, format, args) : format;
    }

    // Debug output is disabled; the message and tag are still built.
    public static void logDebug(String tag, String format, Object... args) {
        Throwable extractThrowable = extractThrowable(args);
        formatMessage(format, extractThrowable, args);
        if (extractThrowable != null) {
            toUcTag(tag);
        } else {
            toUcTag(tag);
        }
    }

    public static void logInfo(String tag, String format, Object... args) {
        if (!reflectionReady) {
            synchronized (lock) {
                if (!reflectionReady) {
                    try {
                        reflectionReady = true;
                        Class cls = Class.forName("android.util.Log");
                        logMethod = cls.getDeclaredMethod("e", new Class[]{String.class, String.class});
                        logThrowableMethod = cls.getDeclaredMethod("e", new Class[]{String.class, String.class, Throwable.class});
                    } catch (Exception unused) {
                        Log.e("u4java_log", "reflect android.util.Log error");
                    }
                }
            }
        }
        // If either reflective lookup failed, info messages are dropped.
        if (!(logMethod == null || logThrowableMethod == null)) {
            Throwable extractThrowable = extractThrowable(args);
            String message = com.uc.core.rename.androidx.core.graphics.b_2.a("[InfoLevelMessage] ", formatMessage(format, extractThrowable, args));
            try {
                if (extractThrowable != null) {
                    // A throwable selects the three-argument Log.e; any failure of the reflective
                    // call is swallowed.
                    PrivacyApi.invoke(logThrowableMethod, null, new Object[]{toUcTag(tag), message, extractThrowable});
                } else {
                    PrivacyApi.invoke(logMethod, null, new Object[]{toUcTag(tag), message});
                }
            } catch (Throwable unused2) {
            }
        }
    }

    // Warning output is disabled; the message and tag are still built.
    public static void logWarning(String tag, String format, Object... args) {
        Throwable extractThrowable = extractThrowable(args);
        formatMessage(format, extractThrowable, args);
        if (extractThrowable != null) {
            toUcTag(tag);
        } else {
            toUcTag(tag);
        }
    }

    /**
     * Tags already starting with u4java_ are returned unchanged. Otherwise a leading cr_ or cr. is
     * cut off, so cr_Foo contributes Foo, and the rest is appended after u4java_.
     */
    public static String toUcTag(String tag) {
        if (tag.startsWith("u4java_")) {
            return tag;
        }
        return com.uc.core.rename.androidx.appcompat.widget.o_2.a("u4java_").append(tag.substring((tag.startsWith("cr_") || tag.startsWith("cr.")) ? 3 : 0, tag.length())).toString();
    }

    public static void logError(String tag, String format, Object... args) {
        Throwable extractThrowable = extractThrowable(args);
        String formatMessage = formatMessage(format, extractThrowable, args);
        if (extractThrowable != null) {
            Log.e(toUcTag(tag), formatMessage, extractThrowable);
        } else {
            Log.e(toUcTag(tag), formatMessage);
        }
    }

    public static void logWtf(String tag, Object... args) {
        Throwable extractThrowable = extractThrowable(args);
        // The format is fixed, so the first argument fills %s; with only a throwable the raw
        // format is logged.
        String formatMessage = formatMessage("Unable to load data string %s", extractThrowable, args);
        if (extractThrowable != null) {
            Log.wtf(toUcTag(tag), formatMessage, extractThrowable);
        } else {
            Log.wtf(toUcTag(tag), formatMessage);
        }
    }

    /**
     * Only the last argument is checked; a throwable earlier in the list stays an ordinary format
     * argument.
     */
    private static Throwable extractThrowable(Object[] args) {
        if (args.length == 0) {
            return null;
        }
        Object last = args[args.length - 1];
        if (!(last instanceof Throwable)) {
            return null;
        }
        return (Throwable) last;
    }
}

/*
 * Writes DexLog messages to Android's error log while logging is open. Each message is prefixed
 * with the current thread name in brackets, padded to 16 characters. The format is applied only
 * when arguments are given. logThrowable appends the stack trace and uses an empty message if
 * formatting fails.
 */
package me.ele.altriax.launcher.dex.oat;

import android.util.Log;

public final class DefaultDexLogPrinter implements DexLog.DexLogPrinter {
    @Override
    public  void logError(String tag, String format, Object... args) {
        if (!DexLog.logOpen()) {
            return;
        }
        // With no arguments the format string is used as-is, so a literal % in it is never parsed.
        final String r = (args != null && args.length != 0)
                ? String.format(format, args)
                : format;
        Log.e(tag, String.format("%-16s: %s", "["+DexLog.getThreadName()+"]", r));
    }

    @Override
    public  void logThrowable(String tag, Throwable th, String format, Object... args) {
        if (!DexLog.logOpen()) {
            return;
        }
        String r = null;
        try {
            r = (args != null && args.length != 0)
                    ? String.format(format, args)
                    : format;
        } catch (Exception ignored) {
        }
        // Covers the case where String.format threw, leaving r unset.
        if (r == null) {
            r = "";
        }
        String stackTraceString = Log.getStackTraceString(th);
        String info = r + "  " + stackTraceString;

        Log.e(tag, String.format("%-16s: %s", "["+DexLog.getThreadName()+"]", info));
    }

    DefaultDexLogPrinter() {
    }
}

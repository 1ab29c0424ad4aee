/*
 * Formats process log messages, drops those the debug switch filters out, and builds each line
 * from an optional caller location, the process id and the caller's tag before printing it through
 * LogPrinter under one shared tag. Lines at info level and above also go to KLogImpl when a global
 * setting allows it. The shared tag and process id are static state that setPrefix rewrites, so a
 * prefix applies to every later message from any thread.
 */
package com.uc.proc;

import android.util.Log;

import java.util.Locale;

import org.chromium.base.KLogImpl;

public abstract class ProcLog {
    private static String tag = "u4proc";
    /**
     * Stays -1 until setPrefix stores a pid; write prints it only when it is positive.
     */
    private static int procId = -1;
    /**
     * True for this class's own name, which contains "Log"; it gates the caller lookup in write.
     */
    private static boolean trace = ProcLog.class.getName().contains("Log");

    // true when the message is below the active level and must be dropped
    private static boolean isLoggable(int level) {
        // With debug logging off, level 3 gives true and is dropped while level 4 gives false and
        // is kept; with it on, nothing is dropped.
        return !ProcLogConfig.debugLogEnabled && level <= 3;
    }

    public static void warn(String tagName, String message) {
        write(5, tagName, message, null, true);
    }

    public static void info(String tagName, String message) {
        write(4, tagName, message, null, true);
    }

    public static void error(String tagName, String message) {
        write(6, tagName, message, null, true);
    }

    static void logChange(int level, String logTag, Object... args) {
        if (isLoggable(level)) {
            return;
        }
        // A fixed pattern takes the place of a caller format, and withCaller is false, so no stack
        // walk is made for these entries.
        String msg = ServiceUtils.formatMessage("%s <- %s%s", args);
        Throwable thr = ServiceUtils.extractThrowable(args);
        write(level, logTag, msg, thr, false);
    }

    public static void logInfo(String tagName, String format, Object... args) {
        // Checked before formatting so that a dropped message costs no string work.
        if (isLoggable(4)) {
            return;
        }
        String msg = ServiceUtils.formatMessage(format, args);
        Throwable thr = ServiceUtils.extractThrowable(args);
        if (thr != null) {
            write(4, tagName, msg, thr, true);
        } else {
            info(tagName, msg);
        }
    }

    public static void logError(String logTag, String format, Object... args) {
        if (isLoggable(6)) {
            return;
        }
        String msg = ServiceUtils.formatMessage(format, args);
        Throwable thr = ServiceUtils.extractThrowable(args);
        if (thr != null) {
            errorWithCause(logTag, msg, thr);
        } else {
            error(logTag, msg);
        }
    }

    public static void logWarn(String logTag, String format, Object... args) {
        if (isLoggable(5)) {
            return;
        }
        String msg = ServiceUtils.formatMessage(format, args);
        Throwable thr = ServiceUtils.extractThrowable(args);
        if (thr != null) {
            warnWithCause(logTag, msg, thr);
        } else {
            warn(logTag, msg);
        }
    }

    public static void warnWithCause(String logTag, String message, Throwable ex) {
        write(5, logTag, message, ex, true);
    }
    public static void errorWithCause(String logTag, String message, Throwable ex) {
        write(6, logTag, message, ex, true);
    }

    private static void write(int level, String logTag, String msg, Throwable ex, boolean withCaller) {
        if (isLoggable(level)) {
            return;
        }
        String caller = "";
        if (trace && withCaller && org.chromium.base.utils.d_2.a()) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            String self = ProcLog.class.getName();
            // Frames from index 4 on are scanned and every ProcLog frame is skipped, so a chain
            // like logInfo to info to write still reports the outside method, as in "Foo.java:42
            // run".
            int index = 4;
            while (index < stackTrace.length && stackTrace[index].getClassName().equals(self)) {
                ++index;
            }
            if (index < stackTrace.length) {
                StackTraceElement e = stackTrace[index];
                caller = e.getFileName() + ":" + e.getLineNumber() + " " + e.getMethodName();
            }
        }
        // The 32 extra characters leave room for the brackets, the pid digits and the separators,
        // e.g. "[Foo.java:12 run] [4321] tag msg".
        StringBuilder b = new StringBuilder(
                32
                        + logTag.length()
                        + msg.length()
                        + caller.length()
        );
        if (caller.length() > 0) {
            b.append('[');
            b.append(caller);
            b.append("] ");
        }
        if (procId > 0) {
            b.append('[');
            b.append(procId);
            b.append("] ");
        }
        b.append(logTag);
        b.append(' ');
        b.append(msg);

        String log = b.toString();
        LogPrinter.println(level, tag, log);
        if (ex != null) {
            // A cause is printed as a second line at the same level, not folded into the message.
            LogPrinter.println(level, tag, Log.getStackTraceString(ex));
        }
        if (level >= 4) {
            int klogLevel = KLogImpl.DEFAULT_LEVEL;
            if (org.chromium.base.global_settings.e_2.r()) {
                // The priority comes from LogLevelMap by index, so level 6 sends entry 6, which is
                // 3.
                KLogImpl.dispatchLogMessage(
                        System.currentTimeMillis(),
                        // pid
                        android.os.Process.myPid(),
                        // tid
                        android.os.Process.myTid(),
                        LogLevelMap.levelToPriority[level],
                        tag,
                        log,
                        ex
                );
            }
        }
    }

    public static void setPrefix(int procType, int procId, int pid) {
        String prefixed = tag;
        // Type 0 puts "[<type name><procId>]" before the tag and type 1 puts "[<type name>]";
        // other types keep the tag. The prefix goes on the current tag, so a second call stacks a
        // second prefix.
        if (procType == 0) {
            prefixed = String.format(Locale.ENGLISH, "[%s%d]%s", ProcTypeNames.getTypeName(procType), procId, prefixed);
        } else if (procType == 1) {
            prefixed = String.format(Locale.ENGLISH, "[%s]%s", ProcTypeNames.getTypeName(procType), prefixed);
        }
        tag = prefixed;
        // The pid, not the procId argument, is what write shows in each line.
        ProcLog.procId = pid;
    }
}

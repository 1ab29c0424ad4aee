package app.executor;

import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The launch-time log: each line is kept until StartupLogger drains it into the file log, and
 * mirrored to logcat.
 */
public final class Logger2 {

    /** One line: its tag, the stage (the time it was written) and its columns. */
    public static final class LogEntry {
        public final String tag;
        public final String stage;
        public final String[] args;

        LogEntry(String tag, String stage, String[] args) {
            this.tag = tag;
            this.stage = stage;
            this.args = args;
        }
    }

    private static final CopyOnWriteArrayList<LogEntry> ENTRIES = new CopyOnWriteArrayList<>();

    /** Trace sections (TraceSection) are written only when switched on; they are off. */
    private static volatile boolean traceEnabled;

    private Logger2() {
    }

    public static CopyOnWriteArrayList<LogEntry> getEntries() {
        return ENTRIES;
    }

    public static boolean isTraceEnabled() {
        return traceEnabled;
    }

    public static void log(String message) {
        add("AltriaX", message);
    }

    /** Marks a point of the launch with the time since boot. */
    public static void mark(String point) {
        add("mark", point);
    }

    private static void add(String tag, String text) {
        String stage = SystemClock.uptimeMillis() + "ms";
        ENTRIES.add(new LogEntry(tag, stage, new String[]{text}));
        Log.d(tag, text + " " + stage);
    }
}

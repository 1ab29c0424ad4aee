package app.executor;

import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

import log.LogRecord;

/**
 * Keeps the records of the launch (task and stage start and end marks) until StartupLogger
 * drains them, and mirrors each to the log.
 */
public final class AltriaXTracker {

    private static final CopyOnWriteArrayList<LogRecord> RECORDS = new CopyOnWriteArrayList<>();
    private static volatile boolean enabled = true;

    private AltriaXTracker() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static LogRecord format(String module, String point, String tags, String measures) {
        return new LogRecord(module, point, "I", tags, measures);
    }

    public static void log(String tag, LogRecord record) {
        if (!enabled) {
            return;
        }
        RECORDS.add(record);
        Log.d(tag, record.getPoint() + " " + record.getTags() + " " + record.getMeasures());
    }

    public static CopyOnWriteArrayList<LogRecord> getRecords() {
        return RECORDS;
    }
}

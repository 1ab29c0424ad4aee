/*
 * Dumps startup diagnostics to `TLog`. `start` schedules a job that prints the launch-time entries
 * collected by `Logger2`, then the `AltriaXTracker` records, then calls `uploadLogs` and reports
 * `LauncherRuntime.longCounters` through `LaunchReport`. Both print passes clear the lists they
 * read, so entries already printed are not printed again by a later run. Each step runs in its own
 * try block, so an exception in one still lets the following steps run. The single instance holds
 * a date formatter used for record timestamps.
 */
package me.ele.hb.launch.core.startup;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.taobao.android.launcher.common.LauncherRuntime;
import com.taobao.tao.log.TLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import app.executor.AltriaXTracker;
import app.executor.AppExecutors;
import executor.HandlerHolder;
import app.executor.Logger2;
import app.launch.LaunchReport;
import app.launch2.DefaultLaunchTask;
import log.LogRecord;
import task2.LoggedTask;

public class StartupLogger extends DefaultLaunchTask {

    /**
     * Built once with the default locale and reused for every AltriaX record timestamp.
     */
    private final SimpleDateFormat dateFormat;

    private void printLaunchTimes() {
        CopyOnWriteArrayList<Logger2.LogEntry> list = Logger2.getEntries();
        // The single list is wrapped in an outer list, so the loop below runs once, over the
        // `Logger2` entries.
        CopyOnWriteArrayList<CopyOnWriteArrayList<Logger2.LogEntry>> arrayLists = new CopyOnWriteArrayList<>();
        arrayLists.add(list);
        for (CopyOnWriteArrayList<Logger2.LogEntry> entries : arrayLists) {
            if (entries != null && entries.size() != 0) {
                for (Logger2.LogEntry logEntry : entries) {
                    if (logEntry == null) {
                        continue;
                    }
                    String[] params = logEntry.args;
                    if (params == null || params.length == 0) {
                        continue;
                    }
                    // The entry's args supply the first column and optional group, and its `stage`
                    // lands in the last column.
                    String msg = formatLaunchLine(logEntry.stage, params);
                    if (TextUtils.isEmpty(msg)) {
                        continue;
                    }
                    // The tag is left-aligned in 20 characters, with "null tag" substituted when
                    // it is empty.
                    TLog.loge(" AltriaXTLog ", ">> Launch time >> ",
                            String.format(Locale.getDefault(), "%-20s  %s",
                                    TextUtils.isEmpty(logEntry.tag) ? "null tag" : logEntry.tag, msg));
                }
                // Clearing the list returned by `Logger2.getEntries()` after printing keeps a
                // later run from repeating these lines.
                entries.clear();
            }
        }
        arrayLists.clear();
    }

    private void printAltriaXLogs() {
        CopyOnWriteArrayList<LogRecord> records = AltriaXTracker.getRecords();
        if (records != null && records.size() > 0) {
            // The size is read once before the loop; null records are skipped.
            int size = records.size();
            for (int i = 0; i < size; i++) {
                LogRecord log = records.get(i);
                if (log != null) {
                    Date date = new Date(log.getTimestamp());
                    // Empty fields become empty strings, and a non-empty point is wrapped in
                    // brackets, so point "init" becomes "[init]".
                    String msg = String.format(LogRecord.LOG_FORMAT,
                            TextUtils.isEmpty(log.getModule()) ? "" : log.getModule(),
                            TextUtils.isEmpty(log.getPoint()) ? "" : "[" + log.getPoint() + "]",
                            dateFormat.format(date),
                            TextUtils.isEmpty(log.getLevel()) ? "" : log.getLevel(),
                            TextUtils.isEmpty(log.getTags()) ? "" : log.getTags(),
                            TextUtils.isEmpty(log.getMeasures()) ? "" : log.getMeasures());
                    TLog.loge(" AltriaXTLog ", ">> AltriaX >> ", msg);
                }
            }
            records.clear();
        }
    }

    /**
     * Builds a padded line: params[0] in a 50-character column, the remaining params each followed
     * by a space as the group in 30 characters, then `msg`. For ["Mist", "ui", "main"] the group
     * is "ui main "; for ["Mist"] the group column is left out. Empty params yield null.
     */
    public String formatLaunchLine(@NonNull String msg, @NonNull String[] params) {
        if (params.length == 0) {
            return null;
        }
        String stage = params[0];
        String group = "";
        if (params.length >= 2) {
            StringBuilder groupBuilder = new StringBuilder();
            for (int i = 1; i < params.length; i++) {
                groupBuilder.append(params[i]);
                groupBuilder.append(" ");
            }
            group = groupBuilder.toString();
        }
        if (TextUtils.isEmpty(group)) {
            return String.format(Locale.getDefault(), "%-50s  %s", stage, msg);
        } else {
            return String.format(Locale.getDefault(), "%-50s %-30s  %s", stage, group, msg);
        }
    }

    private StartupLogger() {
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
    }

    private static class Holder {
        static StartupLogger instance = new StartupLogger();
    }

    public static StartupLogger getInstance() {
        return StartupLogger.Holder.instance;
    }

    private void uploadLogs() {
    }

    // Dumps the collected launch logs on a worker thread shortly after being called.
    public void start() {
        HandlerHolder.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppExecutors.executor.execute(new LoggedTask("") {
                    @Override
                    public void doWork() {
                        try {
                            printLaunchTimes();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            printAltriaXLogs();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            uploadLogs();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // Reports the launcher's long counters last, after both logs have been
                            // printed.
                            LaunchReport.reportTasks(LauncherRuntime.longCounters);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 233);
    }
}

/*
 * Logs to logcat and to dated text files, or to a registered EIMLogHandler in place of the files.
 * Each level method prints to logcat, then passes a tagged message to writeLog(int, String), which
 * either calls the handler or queues a write on one background thread. That thread runs
 * saveLogToFile, which reads the directory and retention count straight from EIMLogManager. It
 * prunes old day folders through checkFileNum and appends to a file that covers a four-hour
 * window. Error methods also count the error through ApfUtils and forward it to
 * EIMLogManager.reportIMError.
 */
package me.ele.im.base.log;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import me.ele.im.base.utils.ApfUtils;

public class EIMLogUtil {

    public static final String TAG = "eimsdk";

    /**
     * One worker with an unbounded queue, so file writes run one at a time in submission order and
     * pruning never overlaps another write. The thread is made non-daemon at normal priority.
     */
    private static Executor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
            new ThreadFactory() {
                @Override
                public Thread newThread(@NonNull Runnable r) {
                    SecurityManager s = System.getSecurityManager();
                    ThreadGroup group = (s != null) ? s.getThreadGroup() :
                            Thread.currentThread().getThreadGroup();
                    Thread t = new Thread(group, r, "EIM-Log-thread", 0);
                    if (t.isDaemon()) {
                        t.setDaemon(false);
                    }
                    t.setPriority(Thread.NORM_PRIORITY);
                    return t;
                }
            });

    /**
     * Gates logcat output for d and i only; w and e always reach logcat.
     */
    public static boolean DEBUG;
    /**
     * Lowest level at which the LogMsg overloads log getExtraMsg rather than getSimpleMsg; with
     * the default ERROR, only e(LogMsg) gets the extra text.
     */
    public static int minDetailLogLevel = Log.ERROR;
    /**
     * While null, every message goes to the file path.
     */
    private static EIMLogHandler sLogHandler;

    /**
     * 日志目录个数达到 maxStorageDays 时,按名称排序删除最早的目录 <br>
     * 文件夹命名格式: yyyy-MM-dd <br>
     * maxStorageDays: 文件夹最大个数
     */
    private static void checkFileNum() {
        String path = EIMLogManager.getInstance().path;
        int maxStorageDays = EIMLogManager.getInstance().maxStorageDays;
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File fileLog = new File(path);
        if (fileLog.exists()) {
            String[] childrens = fileLog.list();
            // Nothing is pruned while there are fewer than maxStorageDays entries. With 0 this
            // check never returns early and all entries are deleted.
            if (childrens == null || childrens.length < maxStorageDays) {
                return;
            }
            List<String> paths = Arrays.asList(childrens);
            Collections.sort(paths);
            int nums = paths.size();
            // Deletes from the lowest-sorted name while remaining is at least the limit, which
            // leaves room for the folder about to be made. With a limit of 7 and 7 entries, one is
            // removed and 6 stay. yyyy-MM-dd names sort oldest first.
            for (int i = 0, remaining = paths.size(); remaining >= maxStorageDays && i < nums; ++i, --remaining) {
                File file = new File(path + "/" + paths.get(i));
                // An entry that has vanished ends pruning early.
                if (!file.exists()) {
                    break;
                }
                deleteDir(file);
            }

        }

    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, "[" + TAG + "]" + msg);
        }
        // Debug and info entries carry only the tag, while w and e prefix W/ or E/.
        writeLog(Log.DEBUG, String.format("[%s]:%s", tag, msg));
    }

    /**
     * Removes children depth-first and stops at the first entry that cannot be deleted, returning
     * false and leaving the parent in place.
     */
    private static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    boolean success = deleteDir(new File(dir, child));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }

    public static void e(String tag, String msg) {
        Log.e(tag, "[" + TAG + "]" + msg);
        writeLog(Log.ERROR, String.format("[E/%s]:%s", tag, msg));
        // Any exception from the ApfUtils count is printed and swallowed, so the error report
        // below still happens.
        try {
            ApfUtils.logCount("DTCommonError", null, new HashMap<String, Object>() {{
                put("error", msg);
            }});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null throwable makes the reporter receive onError rather than onException.
        EIMLogManager.getInstance().reportIMError("[" + TAG + "]" + msg, null);
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, "[" + TAG + "]" + msg);
        }
        writeLog(Log.INFO, String.format("[%s]:%s", tag, msg));
    }

    /**
     * Runs on the executor thread. The timestamp prefix and the day folder come from one Date, so
     * an entry lands in the folder of its own date.
     */
    private static void saveLogToFile(String msg) throws OutOfMemoryError {
        Calendar currentCalendar = Calendar.getInstance();
        int hour = currentCalendar.get(Calendar.HOUR_OF_DAY);
        // nextHour wraps past midnight: at hour 22 it is 2, not 26.
        currentCalendar.add(Calendar.HOUR_OF_DAY, 4);
        int nextHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
        FileOutputStream fos = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        String dateStr = format.format(date);
        String timeStamp = timeStampFormat.format(date);
        msg = timeStamp + "  " + msg;
        // With no directory configured, the message is dropped.
        if (TextUtils.isEmpty(EIMLogManager.getInstance().path)) {
            return;
        }
        File dir = new File(EIMLogManager.getInstance().path, dateStr);
        // Pruning runs only when a new day folder is needed, before it is created, so the new
        // folder is not counted.
        if (!dir.exists()) {
            checkFileNum();
            dir.mkdirs();
        }
        // At 10 o'clock this is <date>-10_00-14_59.txt; the hours are not zero-padded.
        String fileName = String.format("%s-%s_00-%s_59.txt", dateStr, hour, nextHour);
        // Prefers a file begun in the previous one to four hours within today's folder, nearest
        // first. At 10 it tries 9_00-13_59, then 8_00-12_59, down to 6_00-10_59, and only if none
        // exists does it start a new file at 10.
        for (int i = 1; i <= 4; i++) {
            currentCalendar = Calendar.getInstance();
            currentCalendar.add(Calendar.HOUR_OF_DAY, -i);
            int preHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
            currentCalendar.add(Calendar.HOUR_OF_DAY, 4);
            nextHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
            final File preFile = new File(dir, String.format("%s-%s_00-%s_59.txt", dateStr, preHour, nextHour));
            if (preFile.exists()) {
                fileName = preFile.getName();
                break;
            }
        }
        try {
            File file = new File(dir, fileName);
            // A new file begins with a version line and a manufacturer, model and release line
            // before its first entry.
            if (!file.exists()) {
                fos = new FileOutputStream(file);
                fos.write(String.format("EIMPaaSKit version: %s\n", "1.9.9-SNAPSHOT").getBytes());
                fos.write(String.format("device info: [%s][%s][%s]\n", Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE).getBytes());
            } else {
                // An existing file is opened in append mode, so earlier entries are kept.
                fos = new FileOutputStream(file, true);
            }
            fos.write(msg.getBytes());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, "[" + TAG + "]" + msg);
        writeLog(Log.WARN, String.format("[W/%s]:%s", tag, msg));
    }

    /**
     * Adds the newline each entry needs and catches OutOfMemoryError and exceptions, so a failed
     * write is printed rather than thrown out of the task.
     */
    private static void writeLog(final String msg) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    saveLogToFile(msg + "\n");
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * The handler takes a message only when level is at or above its minLogLevel; below that the
     * message still goes to file. With the default DEBUG threshold, every d, i, w and e call goes
     * to the handler.
     */
    private static void writeLog(int level, final String msg) {
        if (sLogHandler != null && sLogHandler.minLogLevel() <= level) {
            sLogHandler.onLog(level, msg);
        } else {
            writeLog(msg);
        }
    }

    /**
     * Uses the detailed text when canLogDetail allows WARN and the short form otherwise; d, i and
     * e with a LogMsg follow the same pattern.
     */
    public static void w(LogMsg msg) {
        if (canLogDetail(Log.WARN)) {
            w(msg.getTag(), msg.getExtraMsg());
        } else {
            w(msg.getTag(), msg.getSimpleMsg());
        }
    }

    public static void d(LogMsg msg) {
        if (canLogDetail(Log.DEBUG)) {
            d(msg.getTag(), msg.getExtraMsg());
        } else {
            d(msg.getTag(), msg.getSimpleMsg());
        }
    }

    public static void i(LogMsg msg) {
        if (canLogDetail(Log.INFO)) {
            i(msg.getTag(), msg.getExtraMsg());
        } else {
            i(msg.getTag(), msg.getSimpleMsg());
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    /**
     * The file entry holds the full stack trace plus CRLF, and the count records only
     * tr.getMessage(). The reporter receives an empty message with the throwable.
     */
    public static void e(String tag, Throwable tr) {
        Log.e(tag, "[" + TAG + "]", tr);
        writeLog(Log.ERROR, String.format("[E/%s]:%s", tag, getExceptionString(tr)));
        try {
            ApfUtils.logCount("DTCommonError", null, new HashMap<String, Object>() {{
                put("error", tr.getMessage());
            }});
        } catch (Exception e) {
            e.printStackTrace();
        }
        EIMLogManager.getInstance().reportIMError("", tr);
    }

    /**
     * Writes two separate entries, the message and then tr.getMessage() without a stack trace, and
     * makes no ApfUtils call; the reporter gets onException.
     */
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, "[" + TAG + "]" + msg);
        Log.e(tag, "[" + TAG + "]", tr);
        writeLog(Log.ERROR, String.format("[E/%s]:%s", tag, msg));
        writeLog(Log.ERROR, String.format("[E/%s]:%s", tag, tr.getMessage()));
        EIMLogManager.getInstance().reportIMError("[" + TAG + "]" + msg, tr);
    }

    public static void e(LogMsg msg) {
        if (canLogDetail(Log.ERROR)) {
            e(msg.getTag(), msg.getExtraMsg());
        } else {
            e(msg.getTag(), msg.getSimpleMsg());
        }
    }

    /**
     * Android levels rise from VERBOSE 2 to ERROR 6, so with minDetailLogLevel at WARN (5) the
     * detailed text is used for w and e but not for d or i.
     */
    private static boolean canLogDetail(int level) {
        return minDetailLogLevel <= level;
    }

    private static String getExceptionString(Throwable tr) {
        return Log.getStackTraceString(tr) + "\r\n";
    }

    /**
     * Setting null sends all later messages back to the file path.
     */
    public static void setLogHandler(EIMLogHandler logHandler) {
        EIMLogUtil.sLogHandler = logHandler;
    }
}

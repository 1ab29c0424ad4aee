/*
 * Holds the log directory, retention days and error reporter that EIMLogUtil reads, as a lazily
 * created singleton. The directory is either set through setLogDirPath or derived once from a
 * Context. Error reports are posted to the main thread.
 */
package me.ele.im.base.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;

public class EIMLogManager {

    private static final String DEFAULT_DIR_NAME = "EIM_log";
    private static final int DEFAULT_STORAGE_DAYS = 7;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read directly by EIMLogUtil; while null or empty, file logging is skipped.
     */
    String path;
    int maxStorageDays = DEFAULT_STORAGE_DAYS;
    private Context context;
    private EIMErrorReporter eimErrorReporter;

    private EIMLogManager() {
    }

    public final static EIMLogManager getInstance() {
        return Holder.INSTANCE;
    }

    public void generateLocalPath(Context context) {
        this.context = context;
        // A path that is already set is kept, so one from setLogDirPath wins. External app storage
        // is preferred, with internal app storage as the fallback.
        if (TextUtils.isEmpty(path) && context != null) {
            File dir = context.getExternalFilesDir(DEFAULT_DIR_NAME);
            if (dir != null) {
                path = dir.getAbsolutePath();
            } else {
                path = new File(context.getFilesDir(), DEFAULT_DIR_NAME).getAbsolutePath();
            }
        }
    }

    public String getLogDirPath() {
        // Reuses the last stored Context, so until one has been given this returns whatever path
        // was set, possibly null.
        generateLocalPath(context);
        return path;
    }

    public void reportIMError(final String message, final Throwable throwable) {
        if (eimErrorReporter != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the main thread because the reporter may have been set to
                    // null after the task was posted.
                    if (eimErrorReporter == null) {
                        return;
                    }
                    if (throwable == null) {
                        eimErrorReporter.onError(message);
                    } else {
                        eimErrorReporter.onException(message, throwable);
                    }
                }
            });
        }
    }

    public void setLogDirPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        this.path = path;
    }

    public void registerIMErrorReporter(EIMErrorReporter eimErrorReporter) {
        this.eimErrorReporter = eimErrorReporter;
    }

    public void setMaxStorageDays(int maxStorageDays) {
        // Negative values are ignored. Zero is accepted and makes pruning delete every entry in
        // the log directory.
        if (maxStorageDays < 0) {
            return;
        }
        this.maxStorageDays = maxStorageDays;
    }

    private static class Holder {
        private static final EIMLogManager INSTANCE = new EIMLogManager();
    }

}

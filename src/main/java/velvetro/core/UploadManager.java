/*
 * Runs LogDispatcher.startAll on a single daemon thread, first 5 seconds after start and then
 * every flush interval; setEnabled and setUploadInterval cancel or replace that schedule.
 * uploadBytes and uploadJson send payloads through LogUploader and pass each outcome back to
 * LogDispatcher, and both return at once when uploading is disabled or strict mode is on. start
 * must run first, since the scheduling methods do nothing while executor is null.
 */
package velvetro.core;

import android.text.TextUtils;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class UploadManager {

    public static String TAG = "UploadManager";
    public static ScheduledThreadPoolExecutor executor;
    private static ScheduledFuture<?> uploadFuture;
    public static Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            LogDispatcher.startAll();
            APFLogger.debugTagged(TAG, "doUpload current：" + System.currentTimeMillis());
        }
    };

    public static void start() {
        executor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                thread.setDaemon(true);
                thread.setName("answers-UploadManager-pool");
                return thread;
            }
        });
        uploadFuture = executor.scheduleAtFixedRate(uploadTask, 5000, ApfConfig.getFlushInterval(), TimeUnit.MILLISECONDS);
    }

    public static void setEnabled(boolean enabled) {
        if (executor != null) {
            if (enabled) {
                // A scheduled periodic task waits in the executor's queue between runs, so an
                // empty queue means nothing is scheduled and enabling twice does not add a second
                // schedule.
                if (executor.getQueue().size() == 0) {
                    uploadFuture = executor.scheduleAtFixedRate(uploadTask, 5000, ApfConfig.getFlushInterval(), TimeUnit.MILLISECONDS);
                }
            } else {
                // Cancelling the task stops future runs; a run already in progress still
                // finishes.
                if (uploadFuture != null) {
                    uploadFuture.cancel(false);
                }
                // Removing the cancelled task from the queue lets a later setEnabled(true) see an
                // empty queue and schedule again.
                executor.getQueue().clear();
            }
        }
    }

    public static void setUploadInterval(long interval) {
        APFLogger.debugTagged(TAG, "setTimeoutInterval：" + interval);
        if (executor != null) {
            if (uploadFuture != null) {
                uploadFuture.cancel(false);
            }
            executor.getQueue().clear();
            // A new interval takes effect at once with no initial delay, unlike the 5-second delay
            // used by start.
            uploadFuture = executor.scheduleAtFixedRate(uploadTask, 0, interval, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * The range is labelled "start-end" for LogUploader. An empty buffer or an empty wrapped
     * payload is reported to LogDispatcher as a failure for that range, and no request is sent.
     */
    public static void uploadBytes(char[] logBuffer, int rangeStart, int rangeEnd) {
        if (!ApfConfig.isUploadEnabled() || ApfConfig.isStrictMode()) {
            return;
        }

        if (logBuffer == null || logBuffer.length == 0) {
            LogDispatcher.updateState(rangeStart, rangeEnd, false);
            return;
        }
        final String payload = LogFormatter.wrapLogs(logBuffer);

        if (TextUtils.isEmpty(payload)) {
            LogDispatcher.updateState(rangeStart, rangeEnd, false);
            return;
        }

        LogUploader.upload(payload, rangeStart + "-" + rangeEnd, new LogUploader.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                LogDispatcher.updateState(rangeStart, rangeEnd, isSuccess);
            }
        });
    }

    public static void uploadJson(String message) {
        if (!ApfConfig.isUploadEnabled() || ApfConfig.isStrictMode()) {
            return;
        }

        // An empty message disables LogDispatcher; otherwise its enabled flag follows the upload
        // result.
        if (TextUtils.isEmpty(message)) {
            LogDispatcher.setEnabled(false);
            return;
        }

        LogUploader.upload(message, "", new LogUploader.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                LogDispatcher.setEnabled(isSuccess);
            }
        });
    }
}

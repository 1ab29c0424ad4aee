/*
 * Process-wide holder of a lazily built main-thread executor and a background thread pool.
 * runOnMainThread runs work inline when already on the main looper's thread and otherwise posts it
 * through a Handler. The shared lock guards lazy creation of mainExecutor here and of
 * backgroundExecutor in TaskRunner. getBackgroundExecutor, by contrast, builds a fresh pool on
 * each call.
 */
package task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorHolder {
    public static final ExecutorHolder INSTANCE = new ExecutorHolder();

    /**
     * volatile so that the unlocked first check in the double-checked pattern sees a fully built
     * instance.
     */
    public volatile Executor mainExecutor;
    public volatile ExecutorService backgroundExecutor;
    public final Object lock = new Object();

    public static Executor getMainExecutor() {
        ExecutorHolder holder = INSTANCE;
        if (holder.mainExecutor == null) {
            // double-checked lazy initialization
            synchronized (holder.lock) {
                if (holder.mainExecutor == null) {
                    holder.mainExecutor = new MainThreadExecutor();
                }
            }
        }
        return holder.mainExecutor;
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // Runs synchronously on the caller's stack when already on the main thread, so it
            // completes before the caller continues.
            runnable.run();
        } else {
            getMainExecutor().execute(runnable);
        }
    }

    public final ExecutorService createBackgroundExecutor() {
        // Because the LinkedBlockingQueue is unbounded, extra tasks queue behind the single core
        // thread instead of starting up to 10 threads. allowCoreThreadTimeOut lets that thread end
        // after 1 second idle.
        ExecutorService executor =
                new ThreadPoolExecutor(1, 10, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
        return executor;
    }

    public static class MainThreadExecutor implements Executor {
        @Override
        public final void execute(Runnable runnable) {
            // Each call makes a new Handler, but all are bound to the main looper, so posted
            // runnables run on the main thread in the order they were posted.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static ExecutorService getBackgroundExecutor() {
        return INSTANCE.createBackgroundExecutor();
    }
}

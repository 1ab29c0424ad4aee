package app.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {

    /**
     * CORE_POOL_SIZE and MAX_POOL_SIZE derive from this count: with 4 processors the pool keeps 5
     * core threads and allows up to 9.
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private static final TaskExecutors INSTANCE = new TaskExecutors();

    static final int CORE_POOL_SIZE = CPU_COUNT + 1;

    static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

    private final Executor mainExecutor;

    private TaskExecutors() {
        mainExecutor = new MainThreadExecutor();
    }

    /**
     * Creates a new background {@link ExecutorService}.
     */
    public static ExecutorService newBackgroundExecutor() {
        // 1 second to keep alive core threads.
        long keepAliveSeconds = 1;

        // Each call builds a separate pool owned by the caller. Idle threads, core ones included,
        // exit after one second.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(TaskExecutors.CORE_POOL_SIZE,
                                                             TaskExecutors.MAX_POOL_SIZE, keepAliveSeconds, TimeUnit.SECONDS,
                                                             new LinkedBlockingQueue<Runnable>());
        // Allow core threads to time out to avoid leaving them around forever.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /**
     * Gets a shared main thread {@link Executor}.
     */
    public static Executor getMainExecutor() {
        return INSTANCE.mainExecutor;
    }

    /**
     * An Executor that runs tasks on the main thread.
     */
    static final class MainThreadExecutor implements Executor {

        MainThreadExecutor() {
        }

        @Override
        public final void execute(Runnable command) {
            // Posts even when already on the main thread, so the command always runs later and
            // never inline.
            new Handler(Looper.getMainLooper()).post(command);
        }
    }
}

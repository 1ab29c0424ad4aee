/*
 * Lazily creates one shared pool whose threads are named "voice #1", "voice #2" and so on. It also
 * posts delayed work to the main thread through a Handler bound to the main Looper.
 */
package app.voice2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 公共线程池
 */
public class TaskExecutor {

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    private static int keepAliveTime = 1;
    private static volatile TaskExecutor instance;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    private ExecutorService executor;
    private AtomicInteger threadIndex = new AtomicInteger(1);

    /**
     * Double-checked locking: the volatile field makes the finished instance visible to threads
     * that skip the lock.
     */
    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    private TaskExecutor() {
        // With an unbounded LinkedBlockingQueue the pool stays at cpuCount threads, and the
        // one-second keep-alive only concerns threads above that core size. For example, with 4
        // cores, 4 threads run and further tasks wait in the queue.
        executor = new ThreadPoolExecutor(cpuCount, 2 * cpuCount,
                keepAliveTime, TimeUnit.SECONDS,
                taskQueue,
                new NamedThreadFactory(),
                new ThreadPoolExecutor.AbortPolicy());
    }

    /**
     * An inner class so it can read the instance's threadIndex; getAndIncrement gives each new
     * thread a distinct number starting at 1.
     */
    public class NamedThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "voice #" + threadIndex
                    .getAndIncrement());
        }
    }

    /**
     * Runs r on the main thread after delay milliseconds, not on the pool.
     */
    public void postDelayed(final Runnable r,long delay) {
        if (mainHandler != null) {
            mainHandler.postDelayed(r,delay);
        }
    }
}

/*
 * Holds two shared executors that are created once at class load. A four-thread pool runs checker
 * tasks, and a single-thread pool runs detector tasks one at a time in submission order.
 */
package app.thread;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {
    private static ThreadPoolExecutor checkerPool;
    private static ThreadPoolExecutor detectorPool;

    static {
        // The queue is unbounded, so submissions are never rejected for lack of capacity, and idle
        // core threads exit after the keep-alive time.
        checkerPool = new ThreadPoolExecutor(4, 4, 60, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new NamedThreadFactory("CheckerThread"));
        checkerPool.allowCoreThreadTimeOut(true);


        detectorPool = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new NamedThreadFactory("DetectorThread"));
        detectorPool.allowCoreThreadTimeOut(true);
    }

    public static Future<?> submitChecker(Runnable r) {
        return checkerPool.submit(r);
    }

    public static Future<?> submitDetector(Runnable r) {
        return detectorPool.submit(r);
    }

    public static class NamedThreadFactory implements ThreadFactory {
        String name;

        NamedThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Every thread made by one factory gets the same name.
            Thread thread = new Thread(r, this.name);
            thread.setPriority(Thread.NORM_PRIORITY);
            return thread;
        }
    }
}

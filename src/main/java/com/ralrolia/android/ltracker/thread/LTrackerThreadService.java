/*
 * Provides a shared task runner. The interface declares submit, execute and three scheduling
 * calls, and DEFAULT implements each one by passing it straight to a single
 * ScheduledThreadPoolExecutor. Every task sent through DEFAULT runs on the same pool of daemon
 * threads, which the pool's own factory creates. Callers therefore share that pool and do not
 * build or shut down executors themselves.
 */
package com.ralrolia.android.ltracker.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public interface LTrackerThreadService {
    <T> Future<T> submit(Callable<T> callable);

    Future<?> submit(Runnable runnable);

    void execute(Runnable runnable);

    ScheduledFuture<?> schedule(Runnable runnable, int delay, TimeUnit unit);

    ScheduledFuture<?> scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit unit);

    ScheduledFuture<?> scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay, TimeUnit unit);

    /**
     * DEFAULT is created once, when the interface is first used. Nothing here shuts the executor
     * down, so its threads live as long as the process; because they are daemon threads, the
     * process can still exit.
     */
    LTrackerThreadService DEFAULT = new LTrackerThreadService() {
        private final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
            private final AtomicInteger threadNumber = new AtomicInteger(1);

            public Thread newThread(Runnable runnable) {
                // The shared counter numbers threads in the order they are created, giving the
                // names LTracker_1, LTracker_2 and so on.
                Thread thread = new Thread(runnable, "LTracker_" + this.threadNumber.getAndIncrement());
                // Daemon threads do not keep the JVM alive once only they remain.
                thread.setDaemon(true);
                // Priority 5 equals Thread.NORM_PRIORITY.
                thread.setPriority(5);
                return thread;
            }
        };
        // A ScheduledThreadPoolExecutor keeps to its core size, so at most five tasks run at once
        // and any further tasks wait in its queue.
        private final ScheduledThreadPoolExecutor mExecutor = new ScheduledThreadPoolExecutor(5, this.THREAD_FACTORY);

        public <T> Future<T> submit(Callable<T> callable) {
            return this.mExecutor.submit(callable);
        }

        public Future<?> submit(Runnable runnable) {
            return this.mExecutor.submit(runnable);
        }

        public void execute(Runnable runnable) {
            this.mExecutor.execute(runnable);
        }

        // The int delay widens to long for the executor. The returned future can cancel the task
        // before it runs.
        public ScheduledFuture<?> schedule(Runnable runnable, int delay, TimeUnit unit) {
            return this.mExecutor.schedule(runnable, delay, unit);
        }

        public ScheduledFuture<?> scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit unit) {
            return this.mExecutor.scheduleAtFixedRate(runnable, initialDelay, period, unit);
        }

        public ScheduledFuture<?> scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay, TimeUnit unit) {
            return this.mExecutor.scheduleWithFixedDelay(runnable, initialDelay, delay, unit);
        }
    };
}

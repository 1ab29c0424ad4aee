// Stand-in for the Taobao task SDK's coordinator (com.taobao.android.task.Coordinator, minified c_2).
package com.taobao.android.task;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class c_2 {

    private static ThreadPoolExecutor executor;

    /** The shared background pool. */
    public static synchronized ThreadPoolExecutor d() {
        if (executor == null) {
            final AtomicInteger count = new AtomicInteger();
            ThreadFactory factory = r -> {
                Thread thread = new Thread(r, "coordinator-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            };
            executor = new ThreadPoolExecutor(4, 8, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                    factory, new ThreadPoolExecutor.CallerRunsPolicy());
            executor.allowCoreThreadTimeOut(true);
        }
        return executor;
    }

    /** Runs the task in the background. */
    public static void b(Runnable runnable) {
        d().execute(runnable);
    }

    /** Runs the task in the background; the priority is not used here. */
    public static void c(Runnable runnable, int priority) {
        d().execute(runnable);
    }
}

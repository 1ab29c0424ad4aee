/*
 * Lazily creates one process-wide executor with five core threads and passes submitted tasks to
 * it; creation happens under a lock, so concurrent first calls share the same instance.
 */
package com.lorrezo.android.mist.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class BackgroundExecutor {

    private static BackgroundExecutor instance;

    private ExecutorService executor;

    private static final Object lock = new Object();

    private BackgroundExecutor() {


        executor = new ScheduledThreadPoolExecutor(5);
    }

    public static BackgroundExecutor getInstance() {


        synchronized (lock) {


            if (instance == null) {


                instance = new BackgroundExecutor();
            }
        }

        return instance;
    }

    public void execute(Runnable command) {


        executor.execute(command);
    }
}

/*
 * Builds named, non-daemon thread factories and thread-pool executors whose work queues hold at
 * most 100 pending tasks. Each method first checks its surgeon flag. When InstrumentAPI supports
 * the given key, the method returns whatever surgeon$dispatch yields instead.
 */
package me.ele.im.limoo.utils;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {
    private static transient ISurgeon $surgeonFlag;

    public static ThreadFactory newThreadFactory(final String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (ThreadFactory) surgeon.surgeon$dispatch("1", new Object[]{name});
        }
        return new ThreadFactory() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Thread newThread(@NonNull Runnable r) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1")) {
                    return (Thread) innerSurgeon.surgeon$dispatch("1", new Object[]{this, r});
                }
                // Every thread from one factory gets the same name.
                Thread thread = new Thread(r, name);
                // Non-daemon threads keep the JVM running while they are alive.
                thread.setDaemon(false);
                return thread;
            }
        };
    }

    /**
     * Runs tasks one at a time, in submission order. With the default rejection policy, a 102nd
     * task submitted while one task runs and 100 wait throws RejectedExecutionException.
     */
    public static ExecutorService SingleThreadExecutor(ThreadFactory factory) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (ExecutorService) surgeon.surgeon$dispatch("2", new Object[]{factory});
        }
        return new ThreadPoolExecutor(1, 1,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(100),
                factory);
    }

    /**
     * keepAliveTime is read as milliseconds. Because the queue is bounded, threads beyond
     * corePoolSize start only when it is full. For example, with core 2 and max 4, tasks 3 to 102
     * queue, tasks 103 and 104 get new threads, and task 105 is rejected while all are busy.
     */
    public static ExecutorService SingleThreadExecutor(int corePoolSize, int maxPoolSize, long keepAliveTime, ThreadFactory factory) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (ExecutorService) surgeon.surgeon$dispatch("3", new Object[]{corePoolSize, maxPoolSize, keepAliveTime, factory});
        }
        return new ThreadPoolExecutor(corePoolSize, maxPoolSize,
                keepAliveTime, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(100),
                factory);
    }
}

/*
 * Thread pool that wraps every task passed to execute in a TimedRunnable, so a run longer than
 * 3000 ms is reported through one shared SlowTaskReporter. On Android releases before P, toString
 * also appends the names of worker threads that are currently running a task. It reads them by
 * reflection from ThreadPoolExecutor's private fields.
 */
package com.taobao.android.task;

import android.os.Build;

import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class MonitoredThreadPool extends ThreadPoolExecutor {


    public MonitoredThreadPool(int corePoolSize,
                               int maximumPoolSize,
                               long keepAliveTime,
                               TimeUnit unit,
                               BlockingQueue<Runnable> workQueue,
                               ThreadFactory threadFactory,
                               RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }
    /**
     * One reporter instance is shared by every task this pool runs.
     */
    private final SlowTaskReporter slowTaskReporter=new SlowTaskReporter();
    @Override
    public void execute(Runnable command) {
        // Wrapping happens before queuing, so the TimedRunnable's creation time marks submission
        // and its wait time covers any queue delay.
        TimedRunnable runnable= new TimedRunnable(command,slowTaskReporter);
        super.execute(runnable);
    }


    /**
     * Set when a reflective read fails while the lock is held, so later toString calls skip the
     * worker scan and return only the base string.
     */
    private boolean reflectionFailed = false;

    @Override
    public String toString() {
        String toString = super.toString();
        StringBuilder sb = new StringBuilder(toString);
        int sdkInt = Build.VERSION.SDK_INT;

        // 列出正在执行任务的工作线程名
        if (!reflectionFailed && sdkInt < Build.VERSION_CODES.P) {
            try {
                final Reflector reflector = Reflector.wrap(this);
                ReentrantLock mainLock = reflector.getField("mainLock").get();
                // Holding the pool's own mainLock keeps the workers set from changing while it is
                // iterated; the finally below releases it on every path.
                mainLock.lock();
                try {
                    HashSet workers = reflector.getField("workers").get();
                    Iterator<Object> iterator = workers.iterator();
                    while (iterator.hasNext()) {
                        Object worker = iterator.next();
                        Reflector workerStatus = Reflector.wrap(worker);
                        // A worker holds its own lock while it runs a task, so isLocked marks busy
                        // threads; for example, two busy threads named a and b append "->a->b".
                        boolean isLocked = workerStatus.invoke("isLocked").get();
                        if (isLocked) {
                            Thread thread = workerStatus.getField("thread").get();
                            sb.append("->").append(thread.getName());
                        }
                    }
                } catch (Throwable t) {
                    reflectionFailed = true;
                } finally {
                    mainLock.unlock();
                }
            } catch (Exception e) {
                // Failures before the lock is taken, such as a missing mainLock field, are only
                // printed and leave reflectionFailed false, so the scan is tried again on the next
                // call.
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

}

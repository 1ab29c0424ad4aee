/*
 * Runs StateUpdate objects off the caller's thread: enqueue appends to a FIFO list and wakes the
 * dispatcher thread, which takes updates in order and hands each one with pending work to a fixed
 * worker pool. The dispatcher is a lazily started singleton and is also the pool's thread factory,
 * naming the workers and raising their priority. Updates can therefore be applied at the same time
 * and finish in any order.
 */
package com.lorrezo.android.mist.flex;

import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.util.LogUtil;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class StateDispatcher extends Thread implements ThreadFactory {

    private static final Object lock = new Object();

    /**
     * Volatile so the double-checked lock in getInstance hands out a dispatcher that is fully
     * built and started.
     */
    private static volatile StateDispatcher instance;

    boolean running = true;

    LinkedList<StateUpdate> queue = new LinkedList<StateUpdate>();

    ExecutorService executor;

    private final AtomicInteger threadCounter = new AtomicInteger(1);

    private StateDispatcher() {
        super("StateDispatcher");
        int processorsCount = Runtime.getRuntime().availableProcessors();
        // At least four workers: 8 processors give 4, 16 give 8.
        int maxThreadCount = Math.max(processorsCount / 2, 4);
        this.executor = Executors.newFixedThreadPool(maxThreadCount, this);
        if (MistCore.getInstance().isDebugMode()) {
            LogUtil.debug("StateDispatcher >> processors count = " + processorsCount);
        }
    }

    public static StateDispatcher getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new StateDispatcher();
                    // Started while the lock is held, so only one dispatcher thread is ever
                    // started.
                    instance.start();
                }
            }
        }
        return instance;
    }

    public void enqueue(StateUpdate state) {
        if (MistCore.getInstance().isDebugMode()) {
            LogUtil.debug("UpdateState>> enqueueTask.1");
        }
        // The queue is guarded by this object's monitor; notifyAll wakes the dispatcher if it is
        // waiting.
        synchronized (this) {
            this.queue.offerLast(state);
            this.notifyAll();
        }
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r,"StateWorker-"+ this.threadCounter.getAndIncrement()){
            @Override
            public void run() {
                // Set inside the worker because setThreadPriority changes the priority of the
                // calling thread.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
                super.run();
            }
        };
        return thread;
    }

    @Override
    public void run() {
        // Does nothing here, since the thread was created without a Runnable target.
        super.run();
        int localQueueSize;
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DISPLAY);
        while (this.running) {
            StateUpdate update;
            synchronized (this) {
                update = this.queue.pollFirst();
                if (update == null) {
                    try {
                        // A timed wait of 200 ms, so running is checked again even when no notify
                        // arrives.
                        this.wait(200l);
                    } catch (InterruptedException e) {
                        LogUtil.error("StateDispatcher >> wait interrupted.", e);
                    }
                    continue;
                }
                localQueueSize = this.queue.size();
                if (MistCore.getInstance().isDebugMode()) {
                    LogUtil.debug("StateDispatcher >> remaining = " + localQueueSize);
                }
            }

            // Updates that report no pending work are dropped without being applied.
            if ( update.getPendingCount() > 0 ) {
                this.executor.execute(new StateTask(update));
            }
        }
    }

    static class StateTask implements Runnable {

        StateUpdate state;

        public StateTask(StateUpdate state) {
            this.state = state;
        }

        @Override
        public void run() {
            if(this.state == null){
                return;
            }
            this.state.apply();
            // Cleared after applying, so a task applies its update once and then drops the
            // reference.
            this.state = null;
        }
    }
}

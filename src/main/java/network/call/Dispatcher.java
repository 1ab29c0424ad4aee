/*
 * Queues AsyncCalls and starts them on a cached thread pool. enqueue adds a call to the ready
 * deque, and promoteAndExecute moves calls into the running deque under the lock, up to
 * maxRequests, then submits them after releasing it. finished removes a call, promotes waiting
 * ones, and runs idleCallback once nothing is running. A separate static single-thread executor
 * serves execute(Runnable).
 */
package network.call;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.eltaria.Call2;
import net.eltaria.Preconditions2;

/**
 * 异步请求的线程管理
 */
public final class Dispatcher {

    @Nullable
    private ExecutorService executorService;

    /**
     * A process-wide single-thread executor, created on first use by executorService().
     */
    private static ExecutorService sharedExecutorService;

    private final Deque<AsyncCall> readyAsyncCalls = new ArrayDeque<>();

    private final Deque<AsyncCall> runningAsyncCalls = new ArrayDeque<>();

    private final Deque<Call2> runningCalls = new ArrayDeque<>();


    private int maxRequests = 64;

    private int maxRequestsPerHost = 5;

    @Nullable
    private Runnable idleCallback;

    /**
     * Incremented for each promoted call and decremented in finish. AsyncCall reads it to number
     * its thread names.
     */
    private volatile int runningCallsCount = 0;

    @NonNull
    public static ExecutorService executorService() {
        if (sharedExecutorService == null) {
            sharedExecutorService = Executors.newFixedThreadPool(1, Preconditions2.threadFactory("EleNetwork", false));
        }
        return sharedExecutorService;
    }

    public void enqueue(AsyncCall call) {
        synchronized (this) {
            readyAsyncCalls.add(call);
        }
        promoteAndExecute();
    }

    public synchronized ExecutorService getCallbackExecutor() {
        if (executorService == null) {
            // With zero core threads, no maximum and a SynchronousQueue, each task goes straight
            // to an idle thread or a new one, and threads idle for 60 seconds exit.
            executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), Preconditions2.threadFactory("EnqueueDispatcher", false));
        }
        return executorService;
    }

    public void finished(AsyncCall call) {
        finish(runningAsyncCalls, call);
    }

    private <T> void finish(Deque<T> calls, T call) {
        Runnable idleCallback;
        synchronized (this) {
            // Finishing a call that is not in the deque is an error, so each running call must be
            // finished exactly once.
            if (!calls.remove(call)) throw new AssertionError("Call wasn't in-flight!");
            idleCallback = this.idleCallback;
            runningCallsCount--;
        }
        boolean isRunning = promoteAndExecute();

        // The idle callback runs only when promotion leaves no running calls, for example after
        // the last of two calls finishes while the ready deque is empty.
        if (!isRunning && idleCallback != null) {
            idleCallback.run();
        }
    }

    private boolean promoteAndExecute() {
        List<AsyncCall> executableCalls = new ArrayList<>();
        boolean isRunning;
        synchronized (this) {
            for (Iterator<AsyncCall> i = readyAsyncCalls.iterator(); i.hasNext(); ) {
                AsyncCall asyncCall = i.next();

                // Promotion stops at the first call that would exceed maxRequests. The remaining
                // calls stay queued in order until finished frees a slot, so with 64 running, a
                // 65th call waits.
                if (runningAsyncCalls.size() >= maxRequests) break; // Max capacity.

                i.remove();
                executableCalls.add(asyncCall);
                runningAsyncCalls.add(asyncCall);

                runningCallsCount += 1;
            }
            isRunning = getTotalCallsCount() > 0;
        }

        // Submitting outside the lock keeps the lock assertion in executeOn from failing.
        for (int i = 0, size = executableCalls.size(); i < size; i++) {
            AsyncCall asyncCall = executableCalls.get(i);
            asyncCall.executeOn(getCallbackExecutor());
        }

        return isRunning;
    }

    public int getRunningCallsCount() {
        return runningCallsCount;
    }

    public synchronized int getTotalCallsCount() {
        return runningAsyncCalls.size() + runningCalls.size();
    }

    public static void execute(Runnable runnable) {
        executorService().execute(runnable);
    }
}

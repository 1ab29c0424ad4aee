/*
 * Moves the rest of the chain onto a single background thread owned by each instance. Failures
 * while submitting or running the later steps are caught, logged and recorded in bThreadCorrupt,
 * which the next intercept call logs and clears.
 */
package me.ele.mt.push.interceptor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import me.ele.mt.push.utils.AgooLog;

/**
 * 线程池不可用的异常判断
 */
public class ExecutorInterceptor implements Interceptor {
    public static final String TAG = "ExecutorInterceptor";
    private Executor executor;
    /**
     * Static, so one flag is shared by every instance.
     */
    public static boolean bThreadCorrupt = false;

    public ExecutorInterceptor() {
        this.executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public final void intercept(final Chain chain) {
        if (bThreadCorrupt) {
            AgooLog.e(TAG, "need renew thread pool");
            bThreadCorrupt = false;
        }

        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        AgooLog.d(TAG, "run task");
                        // Exceptions from any later interceptor surface here, since the rest of
                        // the chain runs on this thread.
                        chain.next();
                    } catch (Exception e) {
                        bThreadCorrupt = true;
                        AgooLog.e(TAG, "run task exception " + e.toString());
                    }
                }
            });
        } catch (Exception e) {
            bThreadCorrupt = true;
            AgooLog.e(TAG, "RejectedExecutionExceptione " + e.getStackTrace().toString());
        }
    }
}

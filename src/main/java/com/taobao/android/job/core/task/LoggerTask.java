/*
 * Wraps another task. On execute it logs the node id, runs the wrapped task, then logs the result
 * and the milliseconds elapsed since the System.currentTimeMillis start mark.
 */
package com.taobao.android.job.core.task;

import java.io.Serializable;

class LoggerTask<T, R> extends ActivityStack<T, R> implements Serializable {

    private static final String TAG = LoggerTask.class.getSimpleName();

    LoggerTask(e_2<T, R> task) {
        super(task);
    }

    @Override
    public R execute() {
        long start = System.currentTimeMillis();
        logging.TaskLog.debug(TAG, "Executing Node # %s", getId());
        // An exception from the wrapped task propagates, so the completion log line is not
        // written.
        final R result = getTargetTask().execute();
        long cost = timing.FilterUpdateCallback.costSince(start);
        logging.TaskLog.info(TAG, "Executed Node # %s, Execution Done with result=%s, cost=%d ms", getId(), result, cost);
        return result;
    }
}

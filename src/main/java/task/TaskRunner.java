/*
 * Runs a Callable on the shared background pool and reports the outcome to a Callback2 on the main
 * thread. A result goes through ResultNotifier. An ApiException keeps its own code and message,
 * and any other Exception is mapped to the push SDK's internal-error code and message. The pool is
 * created lazily in ExecutorHolder under its lock, so all TaskRunner instances share one pool.
 */
package task;

import android.content.Context;

import com.hihonor.push.sdk.common.data.ApiException;
import com.hihonor.push.sdk.internal.HonorPushErrorEnum;

import java.util.concurrent.Callable;

public class TaskRunner {
    public final Context context;
    public ExpressionGroup helper;

    public TaskRunner(Context context) {
        this.context = context;
        helper = new ExpressionGroup();
    }

    public static void notifyError(
            TaskRunner r, Callback2 callback, int errorCode, String message) {
        // Delivered via runOnMainThread, so the callback runs inline when already on the main
        // thread and is posted otherwise.
        ExecutorHolder.runOnMainThread(
                new ErrorNotifier(r, callback, errorCode, message));
    }

    public final <T> void execute(Callable<T> callable, final Callback2<T> callback) {
        final Callable<T> task = callable;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    T result = task.call();
                    ExecutorHolder.runOnMainThread(
                            new ResultNotifier(TaskRunner.this, callback, result));
                } catch (ApiException e) {
                    notifyError(TaskRunner.this, callback, e.getErrorCode(), e.getMessage());
                } catch (Exception e) {
                    notifyError(
                            TaskRunner.this,
                            callback,
                            HonorPushErrorEnum.ERROR_INTERNAL_ERROR.getErrorCode(),
                            HonorPushErrorEnum.ERROR_INTERNAL_ERROR.getMessage());
                }
            }
        };
        ExecutorHolder holder = ExecutorHolder.INSTANCE;
        // Same double-checked pattern as getMainExecutor; the volatile field lets the unlocked
        // read see a fully built pool.
        if (holder.backgroundExecutor == null) {
            // double-checked lazy initialization
            synchronized (holder.lock) {
                if (holder.backgroundExecutor == null) {
                    holder.backgroundExecutor = holder.createBackgroundExecutor();
                }
            }
        }
        holder.backgroundExecutor.execute(runnable);
    }
}

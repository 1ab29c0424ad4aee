/*
 * Adapts a success listener into a task handler that delivers the task's result on the given
 * executor, but only when the task succeeded.
 */
package app.task;

import java.util.concurrent.Executor;

import app.taskapi.CompletionHandler;
import app.taskapi.OnSuccessListener;
import app.taskapi.Task;

/**
 * Wraps an {@link OnSuccessListener} and dispatches its calls to the appropriate
 * {@link Executor}.
 */
public final class SuccessListenerWrapper<TResult> implements CompletionHandler<TResult> {

    private final Object lock = new Object();

    private Executor executor;

    private OnSuccessListener<TResult> successListener;

    SuccessListenerWrapper(Executor executor, OnSuccessListener<TResult> successListener) {
        this.successListener = successListener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        // Failed and cancelled tasks return before anything is posted. This also keeps getResult
        // from being called on a task that holds an exception, where TaskImpl would throw.
        if (!task.isSuccessful() || task.isCanceled()) {
            return;
        }
        executor.execute(new Runnable() {

            @Override
            public final void run() {
                // The lock serialises calls through this wrapper when the executor runs several
                // threads.
                synchronized (lock) {
                    if (successListener != null) {
                        successListener.onSuccess(task.getResult());
                    }
                }
            }
        });
    }
}

/*
 * Adapts a completion listener into a task handler that runs the listener on a chosen executor,
 * whatever the outcome: success, failure or cancellation. Each completion posts one runnable, and
 * the lock keeps calls through one wrapper from overlapping even when the executor has several
 * threads.
 */
package app.task;

import java.util.concurrent.Executor;

import app.taskapi.CompletionHandler;
import app.taskapi.OnCompleteListener;
import app.taskapi.Task;

/**
 * Wraps an {@link OnCompleteListener} and dispatches its calls to the appropriate
 * {@link Executor}.
 */
public final class CompleteListenerWrapper<TResult> implements CompletionHandler<TResult> {

    private final Object lock = new Object();

    Executor executor;

    // Must be guarded by 'lock'
    private OnCompleteListener<TResult> listener;

    CompleteListenerWrapper(Executor executor, OnCompleteListener<TResult> listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        executor.execute(new Runnable() {

            @Override
            public final void run() {
                synchronized (lock) {
                    if (listener != null) {
                        listener.onComplete(task);
                    }
                }
            }
        });
    }
}

/*
 * Adapts a failure listener into a task handler that passes a failed task's exception to the
 * listener on the given executor.
 */
package app.task;

import java.util.concurrent.Executor;

import app.taskapi.CompletionHandler;
import app.taskapi.OnFailureListener;
import app.taskapi.Task;

/**
 * Wraps an {@link OnFailureListener} and dispatches its calls to the appropriate
 * {@link Executor}.
 */
public final class FailureListenerWrapper<TResult> implements CompletionHandler<TResult> {

    private final Object lock = new Object();

    private Executor executor;

    private OnFailureListener failureListener;

    FailureListenerWrapper(Executor executor, OnFailureListener failureListener) {
        this.failureListener = failureListener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        // Successful and cancelled tasks return here without posting anything. The listener
        // therefore hears only about tasks that completed neither successfully nor by
        // cancellation.
        if (task.isSuccessful() || task.isCanceled()) {
            return;
        }

        executor.execute(new Runnable() {

            @Override
            public final void run() {
                // Holding the lock makes deliveries through this wrapper run one after another on
                // a multi-threaded executor.
                synchronized (lock) {
                    if (failureListener != null) {
                        failureListener.onFailure(task.getException());
                    }
                }
            }
        });
    }
}

/*
 * Completion listener that keeps an executor, a continuation and its own lock object, all public
 * and set by the constructor. On completion it only queries whether the task was canceled.
 */
package task;

import java.util.concurrent.Executor;

public final class CompleteForwarder<TResult> implements OnCompleteListener<TResult> {

    public Executor executor;

    public Continuation continuation;

    public final Object lock = new Object();

    public CompleteForwarder(Executor executor, Continuation continuation) {
        this.continuation = continuation;
        this.executor = executor;
    }

    @Override
    public final void onComplete(TaskImpl task) {
        task.isCanceled();
    }
}

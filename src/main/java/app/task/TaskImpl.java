/*
 * A task that completes once, through setResult or setException, and fans that outcome out to
 * registered handlers. Handlers added before completion are queued and run under the lock when the
 * task completes. Handlers added afterwards run at once on the adding thread. Each public add
 * method wraps its listener in a wrapper that filters by outcome and hands delivery to an
 * executor, the default one unless a different executor is passed.
 */
package app.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import app.taskapi.CompletionHandler;
import app.taskapi.ListenerExecutors;
import app.taskapi.OnCompleteListener;
import app.taskapi.OnFailureListener;
import app.taskapi.OnSuccessListener;
import app.taskapi.Task;

public final class TaskImpl<TResult> extends Task<TResult> {
    private final Object lock = new Object();
    private boolean completed;
    private TResult result;
    private Exception exception;
    /**
     * Nulled after notification; addListener never touches it afterwards, because isComplete is
     * already true by then.
     */
    private List<CompletionHandler<TResult>> listeners = new ArrayList<>();
    private volatile boolean cancelled;

    private Task<TResult> addListener(CompletionHandler<TResult> listener) {
        // The completion check and the queueing happen together under the lock, so a handler
        // cannot be queued after notifyListeners has run and then be missed. The immediate call
        // for an already-completed task happens outside the lock.
        boolean completeNow;
        synchronized (lock) {
            completeNow = isComplete();
            if (!completeNow) {
                listeners.add(listener);
            }
        }
        if (completeNow) {
            listener.onComplete(this);
        }
        return this;
    }

    /**
     * Runs with the lock held, called only from setResult or setException. Runtime exceptions from
     * a handler propagate unchanged, and checked ones are rethrown wrapped in a RuntimeException.
     */
    private void notifyListeners() {
        synchronized (lock) {
            for (CompletionHandler<TResult> listener : listeners) {
                try {
                    listener.onComplete(this);
                } catch (RuntimeException re) {
                    throw re;
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
            listeners = null;
        }
    }

    @Override
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(ListenerExecutors.defaultExecutor(), listener);
    }

    @Override
    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(ListenerExecutors.defaultExecutor(), listener);
    }

    @Override
    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        return addOnSuccessListener(ListenerExecutors.defaultExecutor(), listener);
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public TResult getResult() {
        synchronized (lock) {
            // A task completed with an exception rethrows it wrapped, so callers check
            // isSuccessful before asking for the result.
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public boolean isCanceled() {
        return cancelled;
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return completed;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            // Success means completed, not cancelled and with no exception. A null result still
            // counts as success.
            return completed && !isCanceled() && exception == null;
        }
    }

    //正常完成
    public void setResult(TResult result) {
        synchronized (lock) {
            // Only the first completion counts. For example, setResult(a) followed by
            // setException(e) leaves result a, no exception, and isSuccessful true.
            if (completed) {
                return;
            }
            completed = true;
            this.result = result;
            // Wakes any threads waiting on the lock monitor; handlers are then notified while the
            // lock is still held.
            lock.notifyAll();
            notifyListeners();
        }
    }

    //异常完成
    public void setException(Exception exception) {
        synchronized (lock) {
            if (completed) {
                return;
            }
            completed = true;
            this.exception = exception;
            lock.notifyAll();
            notifyListeners();
        }
    }

    public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        // The wrappers decide by outcome whether to deliver and post the call to the executor, so
        // this path only queues the handler or fires it.
        return addListener(new CompleteListenerWrapper<>(executor, listener));
    }

    public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return addListener(new FailureListenerWrapper<>(executor, listener));
    }

    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> listener) {
        return addListener(new SuccessListenerWrapper<>(executor, listener));
    }
}

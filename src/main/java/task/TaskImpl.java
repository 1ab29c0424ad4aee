/*
 * Completion state for an asynchronous result, guarded by one lock: the completed flag, the result
 * or exception, and the listeners waiting for completion. Listeners added before completion are
 * queued and called once by notifyListeners; listeners added afterwards are called at once on the
 * adding thread. Every read and write of this state goes through the lock.
 */
package task;

import java.util.ArrayList;
import java.util.List;

public final class TaskImpl {
    public final Object lock = new Object();

    public boolean completed;

    public Object result;

    public Exception exception;

    /**
     * Set to null after notification. From then on addOnCompleteListener takes the completed
     * branch and never touches it.
     */
    public List<OnCompleteListener<Object>> listeners = new ArrayList<>();

    public final TaskImpl addOnCompleteListener(OnCompleteListener<Object> listener) {
        synchronized (lock) {
            if (!completed) {
                listeners.add(listener);
            } else {
                // Called while holding the lock, so the listener must not wait on another thread
                // that needs this task.
                listener.onComplete(this);
            }
        }
        return this;
    }

    public final void notifyListeners() {
        synchronized (lock) {
            // Runs under the lock. Any exception leaves the loop early, so later listeners are not
            // called and the list is not cleared.
            for (OnCompleteListener<Object > listener : listeners) {
                try {
                    listener.onComplete(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            listeners = null;
        }
    }

    public final Object getResult() {
        synchronized (lock) {
            if (this.exception != null) {
                // A stored exception is rethrown wrapped in a RuntimeException, so callers check
                // isSuccessful or getException first.
                throw new RuntimeException(this.exception);
            }
            return this.result;
        }
    }


    public final boolean isSuccessful() {
        synchronized (lock) {
            if (!this.completed) {
                return false;
            }
            // isCanceled always returns false, so success means completed with no exception.
            if (this.isCanceled()) {
                return false;
            }
            return this.exception == null;
        }
    }

    public final Exception getException() {
        synchronized (lock) {
            return this.exception;
        }
    }

    public final boolean isCanceled() {
        synchronized (lock) {
            return false;
        }
    }
}

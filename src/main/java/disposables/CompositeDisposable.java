/*
 * Groups disposables so they can be disposed together: add stores an item, or disposes it at once
 * if the container is already disposed. A volatile flag is checked without a lock, then checked
 * again inside synchronized(this), so no item can slip in after dispose. dispose detaches the list
 * under the lock and disposes the items after leaving it. Failures from the items are gathered and
 * rethrown once all have been tried.
 */
package disposables;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    /**
     * Created on the first successful add and set to null by dispose; read and written only while
     * holding this monitor.
     */
    List<Disposable> disposables;

    /**
     * Once set to true it is never reset, so a disposed container rejects every later add and
     * remove.
     */
    volatile boolean disposed;

    @Override
    public boolean deleteAndDispose(Disposable d) {
        // Disposes only when remove succeeded, so an item not held here, or any item once the
        // container is disposed, is left running and false is returned.
        if (this.remove(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Disposable d) {
        ObjectHelper.requireNonNull(d, "d is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    List<Disposable> ds = disposables;
                    if (ds == null) {
                        ds = new LinkedList<>();
                        disposables = ds;
                    }
                    ds.add(d);
                    return true;
                }
            }
        }

        // Reached when either check finds the container disposed, so the caller's item is never
        // leaked.
        d.dispose();
        return false;
    }

    @Override
    public boolean remove(Disposable d) {
        ObjectHelper.requireNonNull(d, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            List<Disposable> ds = disposables;
            // List.remove drops only the first equal entry, so an item added twice needs two
            // removes.
            if (ds == null || !ds.remove(d)) {
                return false;
            }
        }

        return true;
    }

    void disposeAll(List<Disposable> ds) {
        if (ds == null) {
            return;
        }
        List<Throwable> errors = null;

        for (Disposable d : ds) {
            try {
                d.dispose();
            } catch (Throwable ex) {
                // Fatal errors are rethrown here and stop the loop; other failures are kept so the
                // remaining items still get disposed.
                Exceptions.throwIfFatal(ex);
                if (errors == null) { errors = new ArrayList<>(); }
                errors.add(ex);
            }
        }

        if (errors != null) {
            if (errors.size() == 1) {
                // A single failure is rethrown through wrapOrThrow, two or more are combined into
                // one CompositeException.
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        List<Disposable> ds;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // Setting the flag and taking the list in one locked step stops concurrent add and
            // remove from touching it; item dispose calls then run without holding this monitor.
            disposed = true;
            ds = disposables;
            disposables = null;
        }

        disposeAll(ds);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}

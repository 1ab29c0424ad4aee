package disposables;

import io.reactivex.disposables.Disposable;

public interface DisposableContainer {
    /**
     * Removes d and then disposes it. If d was not held, it returns false and d is not disposed.
     */
    boolean deleteAndDispose(Disposable d);

    /**
     * Adds a Disposable to this container or disposes it if the
     * container has been disposed.
     * @param d the disposable to add, not null
     * @return true if successful, false if this container has been disposed
     */
    boolean add(Disposable d);

    /**
     * Removes (but does not dispose) the given Disposable if it is part of this
     * container.
     * @param d the disposable to remove, not null
     * @return true if the operation was successful, false if the
     * Disposable was not part of this container
     */
    boolean remove(Disposable d);
}

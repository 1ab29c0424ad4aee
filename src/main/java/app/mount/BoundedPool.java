/*
 * Wraps a Pool, a SynchronizedPool or a SimplePool as the constructor flag chooses, and keeps its
 * own count of available items within 0..capacity. takeItem and release lock on this object only
 * when thread safety was requested, and isFull compares that count with capacity.
 */
package app.mount;

import androidx.annotation.RestrictTo;

import app.util8.Pool;
import app.util8.SimplePool;
import app.util8.SynchronizedPool;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class BoundedPool<T> {
    private final boolean threadSafe;
    private final Pool<T> delegate;
    private int capacity;
    private int available;
    private String name;

    public BoundedPool(String name, int capacity, boolean synchronized0) {
        this.threadSafe = synchronized0;
        this.name = name;
        this.capacity = capacity;
        this.delegate = synchronized0 ? new SynchronizedPool<>(capacity) : new SimplePool<>(capacity);
    }

    private T acquireItem() {
        T item = this.delegate.acquire();
        // The count drops even when the delegate had nothing to hand out, so it is clamped at
        // zero.
        this.available = Math.max(0, this.available - 1);
        return item;
    }

    private void returnItem(T item) {
        this.delegate.release(item);
        // Clamped at capacity. With capacity 2 and a count of 2, another release leaves the count
        // at 2, so isFull stays true.
        this.available = Math.min(this.capacity, this.available + 1);
    }

    public T takeItem() {
        if (this.threadSafe) {
            synchronized (this) {
                return this.acquireItem();
            }
        } else {
            return this.acquireItem();
        }
    }

    public void release(T item) {
        if (this.threadSafe) {
            synchronized (this) {
                this.returnItem(item);
            }
        } else {
            this.returnItem(item);
        }

    }

    public boolean isFull() {
        return this.available >= this.capacity;
    }
}

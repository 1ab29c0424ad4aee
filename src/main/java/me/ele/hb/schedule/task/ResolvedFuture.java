package me.ele.hb.schedule.task;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * A future that already holds its value.
 */
public class ResolvedFuture<T> implements Future<T> {

    private final T value;

    public ResolvedFuture(T value) {
        this.value = value;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public T get() {
        return value;
    }

    @Override
    public T get(long timeout, TimeUnit unit) {
        return value;
    }
}

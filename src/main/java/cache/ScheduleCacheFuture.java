package cache;

import androidx.annotation.Nullable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import common.ExpressionLog;

/**
 * The answer of a prefetch still in flight, for a request that came while it was sent: get waits
 * for it up to the timeout (milliseconds) and then answers null. The subclass decides in merge
 * whether the arrived entry may serve the request.
 */
public abstract class ScheduleCacheFuture<T> implements Future<T> {

    private final String url;
    private final String key;
    private final long timeout;
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile T result;
    private volatile boolean finished;

    protected ScheduleCacheFuture(String url, String key, long timeout) {
        this.url = url;
        this.key = key;
        this.timeout = timeout;
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }

    /** The prefetch has answered (or failed, with its entry marked so). */
    public void complete(@Nullable T entry) {
        if (finished) {
            return;
        }
        try {
            result = merge(entry);
        } catch (Exception e) {
            onError(e);
        }
        finish();
    }

    @Nullable
    protected abstract T merge(@Nullable T cacheEntry);

    protected void onError(Exception e) {
        ExpressionLog.error("ScheduleCacheFuture", "wait for cache failed. url: " + url, e);
    }

    /** Called once, when the wait is over. */
    protected void removeSelf() {
    }

    private synchronized void finish() {
        if (!finished) {
            finished = true;
            done.countDown();
            removeSelf();
        }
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
        return finished;
    }

    @Override
    public T get() throws InterruptedException {
        return get(timeout, TimeUnit.MILLISECONDS);
    }

    @Override
    public T get(long time, TimeUnit unit) throws InterruptedException {
        if (!done.await(time, unit)) {
            onError(new TimeoutException("no answer in " + unit.toMillis(time) + " ms"));
            finish();
        }
        return result;
    }
}

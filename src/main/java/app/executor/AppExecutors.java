package app.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** The app's shared background executor, for work that must stay off the main thread. */
public final class AppExecutors {

    private static final AtomicInteger COUNT = new AtomicInteger();

    public static final Executor executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "AppExecutors-" + COUNT.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });

    private AppExecutors() {
    }
}

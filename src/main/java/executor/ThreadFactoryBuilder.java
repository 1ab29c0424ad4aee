/*
 * Builds ThreadFactory instances that wrap a backing factory and apply an optional name pattern,
 * daemon flag, priority and uncaught-exception handler to each new thread. The setters store the
 * settings and return the builder for chaining. build copies the current values into a new
 * factory, so changes made to the builder later do not affect factories already built.
 */
package executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class ThreadFactoryBuilder {

    /**
     * A null field means the backing factory's value for that setting is kept as is.
     */
    private String nameFormat = null;
    private Boolean daemon = null;
    private Integer priority = null;
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
    private ThreadFactory backingThreadFactory = null;

    /**
     * The settings are read into locals once, so the returned factory is fixed at build time and
     * never reads the builder again.
     */
    private static ThreadFactory buildFactory(final ThreadFactoryBuilder settings) {
        final String nameFormat = settings.nameFormat;
        final Boolean daemon = settings.daemon;
        final Integer priority = settings.priority;
        final Thread.UncaughtExceptionHandler uncaughtExceptionHandler = settings.uncaughtExceptionHandler;
        final ThreadFactory backingThreadFactoryHolder = settings.backingThreadFactory;
        final ThreadFactory backingThreadFactory = (backingThreadFactoryHolder == null)
                ? Executors.defaultThreadFactory() : backingThreadFactoryHolder;

        // Each built factory has its own counter, so with "io-pool-%d" its threads are named
        // io-pool-0, io-pool-1 and so on, and a second factory starts again at 0.
        final AtomicLong count = (nameFormat != null) ? new AtomicLong(0) : null;
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = backingThreadFactory.newThread(runnable);
                if (nameFormat != null) {
                    thread.setName(String.format(nameFormat, count.getAndIncrement()));
                }
                if (daemon != null) {
                    thread.setDaemon(daemon);
                }
                if (priority != null) {
                    thread.setPriority(priority);
                }
                if (uncaughtExceptionHandler != null) {
                    thread.setUncaughtExceptionHandler(uncaughtExceptionHandler);
                }
                return thread;
            }
        };
    }

    public ThreadFactory build() {
        return buildFactory(this);
    }

    /**
     * Passing null clears a priority set earlier, so threads keep the backing factory's priority.
     */
    public ThreadFactoryBuilder setPriority(Integer priority) {
        this.priority = priority;
        return this;
    }

    public ThreadFactoryBuilder setNameFormat(String nameFormat) {
        // Formats once up front so an invalid pattern fails here rather than in newThread.
        String unused = String.format(nameFormat, 0);
        this.nameFormat = nameFormat;
        return this;
    }
}

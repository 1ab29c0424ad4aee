/*
 * Runs monitoring tasks on one shared pool of six scheduled threads named "AppMonitor:0",
 * "AppMonitor:1" and so on. Callers of the schedule methods pass in their previous future and keep
 * the returned one, so a pending earlier run is cancelled before the new one is scheduled.
 */
package app.util2;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MonitorExecutor {
    private static MonitorExecutor INSTANCE = new MonitorExecutor();
    private static ScheduledExecutorService executor = Executors.newScheduledThreadPool(6, new MonitorThreadFactory());

    static class MonitorThreadFactory implements ThreadFactory {
        private static final AtomicInteger threadCounter = new AtomicInteger();

        MonitorThreadFactory() {
        }

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "AppMonitor:" + threadCounter.getAndIncrement());
        }
    }

    public static MonitorExecutor getInstance() {
        return INSTANCE;
    }

    private static ScheduledExecutorService getExecutor() {
        return executor;
    }

    public void execute(Runnable run) {
        try {
            // Any error from submit, such as rejection, is dropped, and the returned Future is
            // discarded, so the caller sees neither the outcome nor task exceptions.
            getExecutor().submit(run);
        } catch (Throwable t) {
        }
    }

    public final ScheduledFuture scheduleDelayed(ScheduledFuture future, Runnable command, long delay) {
        if (!(future == null || future.isDone())) {
            // cancel(true) interrupts the earlier task if it is running; scheduleRepeating passes
            // false and lets a running pass finish.
            future.cancel(true);
        }
        return getExecutor().schedule(command, delay, TimeUnit.MILLISECONDS);
    }

    public final ScheduledFuture scheduleRepeating(ScheduledFuture future, Runnable command, long delay) {
        if (!(future == null || future.isDone())) {
            future.cancel(false);
        }
        // The first run comes 1000 ms after the call, then every delay ms at a fixed rate: a delay
        // of 5000 gives runs at 1 s, 6 s and 11 s.
        return getExecutor().scheduleAtFixedRate(command, 1000, delay, TimeUnit.MILLISECONDS);
    }
}

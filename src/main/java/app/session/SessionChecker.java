/*
 * Tracker that moves event dispatch off the caller's thread and periodically checks its session.
 * The constructor sizes the shared TrackerExecutor from the builder's thread count, then starts
 * the session checks.
 */
package app.session;

import analytics.event.AppEvent;
import analytics.executor.TrackerExecutor;
import analytics.log.TrackerLogger;
import analytics.tracker.BaseTracker;
import analytics.tracker.TrackerSession;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class SessionChecker extends BaseTracker {

    private final static String TAG = "a";
    private static ScheduledExecutorService scheduler;

    public SessionChecker(BaseTracker.Builder builder) {
        super(builder);
        TrackerExecutor.setThreadCount(threadCount);
        startSessionChecks();
    }

    @Override
    public void dispatch(final AppEvent event, final boolean useDataCellular) {
        // The inherited dispatch runs later on a TrackerExecutor thread, so callers return before
        // the event is processed.
        TrackerExecutor.execute(new Runnable() {
            public void run() {
                SessionChecker.super.dispatch(event, useDataCellular);
            }
        });
    }

    public void startSessionChecks() {
        // The scheduler is static, so only the first instance with sessions enabled starts checks;
        // later instances share that schedule.
        if (scheduler != null || !sessionEnabled) {
            return ;
        }
        TrackerLogger.debug(TAG, "Session checking has been resumed.");
        // The session is captured once, so later checks keep using this instance's session.
        final TrackerSession checker = session;
        scheduler = Executors.newSingleThreadScheduledExecutor();
        Runnable runnable = new Runnable() {
            public void run() {
                checker.check();
            }
        };
        // The first check runs after one full interval, then once every interval in the given time
        // unit.
        scheduler.scheduleAtFixedRate(runnable, sessionCheckInterval, sessionCheckInterval, timeUnit);
    }
}

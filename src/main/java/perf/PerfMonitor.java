/*
 * Fans each app lifecycle event out to the three timing singletons: LaunchTimings, ActivityTimings
 * and PageTimings. It reads UptimeClock once per event, so all three record the identical instant.
 * recordDuration copies each task's time into all three duration maps, and flush only restamps the
 * ActivityTimings mark.
 */
package perf;

import android.os.Handler;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadPoolExecutor;

import app.util.clock.UptimeClock;

public class PerfMonitor {
    /**
     * Captured once when PerfMonitor is built. These are the shared singleton objects, so writes
     * made elsewhere through their getInstance are seen here too.
     */
    private final LaunchTimings launchTimings = LaunchTimings.getInstance();
    private final ActivityTimings activityTimings = ActivityTimings.getInstance();
    private final PageTimings pageTimings = PageTimings.getInstance();
    private Handler handler;
    private ThreadPoolExecutor executor;

    public void onBackground() {
        long now = UptimeClock.currentUptime();
        this.launchTimings.setLaunchStart(now);
        this.pageTimings.setPageStart(now);
        this.activityTimings.setActivityStart(now);
    }

    public void onForeground() {
        long now = UptimeClock.currentUptime();
        this.launchTimings.setPageStart(now);
        this.activityTimings.setActivityEnd(now);
        this.pageTimings.setPageCreate(now);
    }

    public void recordDuration(@NonNull String taskName, long duration) {
        this.launchTimings.putDuration(taskName, duration);
        this.activityTimings.putDuration(taskName, duration);
        this.pageTimings.putDuration(taskName, duration);
    }

    public void onPageStart() {
        long now = UptimeClock.currentUptime();
        this.launchTimings.setLaunchEnd(now);
        this.activityTimings.setFirstFrame(now);
        this.pageTimings.setPageEnd(now);
    }

    public void onPageStop() {
        long now = UptimeClock.currentUptime();
        this.launchTimings.setTotalTime(now);
        this.activityTimings.setCreateTime(now);
        this.pageTimings.setPageTotal(now);
    }

    public static PerfMonitor getInstance() {
        // InstanceHolder is loaded on first use, so the monitor is built lazily. The JVM's class
        // initialization ensures only one instance is created, even across threads.
        return PerfMonitor.InstanceHolder.INSTANCE;
    }

    public void flush() {
        this.activityTimings.markStart();
    }

    public void setHandler(@NonNull Handler handler) {
        this.handler = handler;
    }

    public void setExecutor(@NonNull ThreadPoolExecutor executor) {
        this.executor = executor;
    }

    public static class InstanceHolder {
        private static final PerfMonitor INSTANCE = new PerfMonitor();
    }
}

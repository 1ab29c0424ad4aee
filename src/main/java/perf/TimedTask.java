/*
 * Serves as the base for named startup work: subclasses put their logic in doWork, and run wraps
 * it with monitor start and stop, a trace section, start and end log lines, and timing. A throw
 * from doWork is logged and passed to the shared error handler instead of propagating. The
 * duration is therefore still recorded in PerfMonitor and LauncherRuntime.longCounters, and the
 * trace section is still closed.
 */
package perf;

import android.app.Application;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.taobao.android.launcher.common.LauncherRuntime;

import app.errors.ErrorCallback;
import app.errors.ErrorHandlerHolder;
import app.executor.AltriaXTracker;
import tracing.Logger;
import app.executor.TraceSection;

public abstract class TimedTask {
    private final PerfMonitor tracker;
    protected final Application app;
    private final String name;
    /**
     * Milliseconds taken by the last run; it is 0 until run completes.
     */
    private long duration;

    public TimedTask(@NonNull Application app, @NonNull String name) {
        this.name = name;
        this.app = app;
        this.tracker = PerfMonitor.getInstance();
    }

    private void reportError(Throwable throwable) {
        // The handler is read at report time, so one installed after this task was built is still
        // used. With no handler set, the error is only logged.
        ErrorCallback errorCallback = ErrorHandlerHolder.errorHandler;
        if (errorCallback != null) {
            errorCallback.report(name, throwable);
        }
    }

    public void run() {
        this.startMonitor();
        TraceSection.beginSection(name);

        // uptimeMillis does not advance during deep sleep, so any time spent asleep is excluded
        // from the measured duration.
        long start = SystemClock.uptimeMillis();
        AltriaXTracker.log("AltriaX", AltriaXTracker.format("AltriaX", name, "S", ""));

        try {
            this.doWork();
        } catch (Throwable throwable) {
            Logger.error(throwable.getMessage());
            this.reportError(throwable);
        }

        this.duration = SystemClock.uptimeMillis() - start;
        this.tracker.recordDuration(name, this.duration);
        LauncherRuntime.longCounters.put(name, this.duration);
        AltriaXTracker.log("AltriaX", AltriaXTracker.format("AltriaX", name, "E", this.duration + "ms"));
        TraceSection.endSection();
        this.stopMonitor();
    }

    public void stopMonitor() {
        com.taobao.monitor.adapter.b_2.f(name);
    }

    public long getDuration() {
        return this.duration;
    }

    public String getName() {
        return name;
    }

    public abstract void doWork();

    public void startMonitor() {
        com.taobao.monitor.adapter.b_2.h(name);
    }
}

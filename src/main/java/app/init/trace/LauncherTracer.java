package app.init.trace;

import android.content.Context;
import android.os.Process;
import android.os.SystemClock;

import app.executor.AltriaXTracker;

/**
 * Marks in the launch records how long the process had been running when the tracer started.
 */
public class LauncherTracer {

    private final Context context;

    public LauncherTracer(Context context) {
        this.context = context;
    }

    public void start() {
        long sinceProcessStart = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
        AltriaXTracker.log("AltriaX", AltriaXTracker.format("AltriaX", "LauncherTrace",
                context.getPackageName(), sinceProcessStart + "ms"));
    }
}

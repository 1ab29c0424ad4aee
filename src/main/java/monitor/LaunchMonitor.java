package monitor;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import startup.StartupTimes;

/**
 * Marks the steps of the application's start in StartupTimes, which the launch report reads.
 */
public class LaunchMonitor {

    private static final LaunchMonitor INSTANCE = new LaunchMonitor();

    public static LaunchMonitor getInstance() {
        return INSTANCE;
    }

    public void onAttachStart(Context base) {
        StartupTimes.launchStart = SystemClock.uptimeMillis();
    }

    public void onAttachEnd(Application application) {
    }

    public void onCreateStart(Application application) {
        StartupTimes.statusStart = SystemClock.uptimeMillis();
    }

    public void onCreateEnd(Application application) {
    }
}

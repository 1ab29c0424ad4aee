/*
 * Lazily builds a single shared timed task named SOUND. Each doWork run writes a debug log line
 * and then has the SoundInitDelegate singleton run its init. The instance is created on the first
 * getInstance call and reused after that.
 */
package app.monitor;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import app.delegate.SoundInitDelegate;
import perf.TimedTask;

public class SoundMonitor extends TimedTask {
    private static SoundMonitor instance;

    private SoundMonitor(@NonNull Application application, @NonNull String name) {
        super(application, name);
    }

    public static SoundMonitor getInstance(@NonNull Application application) {
        if (null == instance) {
            instance = new SoundMonitor(application, "SOUND");
        }
        return instance;
    }

    @Override
    public void doWork() {
        Log.d("SoundMonitorX", "innerRun");
        SoundInitDelegate.getInstance().init();
    }
}

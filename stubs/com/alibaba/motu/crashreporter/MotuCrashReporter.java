// Stand-in for the Motu crash reporter (Alibaba crash SDK, not served): keeps the listeners asked for crash details.
package com.alibaba.motu.crashreporter;

import android.app.Application;
import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MotuCrashReporter {

    private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();

    private final List<IUTCrashCaughtListener> listeners = new CopyOnWriteArrayList<>();

    public static MotuCrashReporter getInstance() {
        return INSTANCE;
    }

    public void setCrashCaughtListener(IUTCrashCaughtListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public List<IUTCrashCaughtListener> getCrashCaughtListeners() {
        return listeners;
    }

    private boolean enabled;

    /** Turns crash reporting on for the app; the reports stay on the device. */
    public void enable(Context context, String appKey, String appId, String appVersion,
            String channel, String processName, ReporterConfigure configure) {
        enabled = true;
    }

    public void registerLifeCallbacks(Application application) {
    }
}

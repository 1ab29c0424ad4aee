// Stand-in for the UT analytics SDK's exposure manager (Alibaba UT, not served by a registry): the worker thread of the exposure layout and the activities tracked for exposure.
package com.ut.mini.exposure;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import com.ut.mini.internal.ExposureViewHandle;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class TrackerManager {

    private static final TrackerManager INSTANCE = new TrackerManager();
    /** Fields added to every exposure hit. */
    public final HashMap<String, String> commonInfoMap = new HashMap<>();
    private final Set<Class> mNeedToTrackActivitys = new CopyOnWriteArraySet<>();
    private Handler threadHandle;

    public static TrackerManager getInstance() {
        return INSTANCE;
    }

    public synchronized Handler getThreadHandle() {
        if (threadHandle == null) {
            HandlerThread thread = new HandlerThread("ut-exposure");
            thread.start();
            threadHandle = new Handler(thread.getLooper());
        }
        return threadHandle;
    }

    /** No Weex exposure source is set in this stand-in. */
    public ExposureViewHandle getExposureViewHandle() {
        return null;
    }

    public void trackActivity(Class activityClass) {
        mNeedToTrackActivitys.add(activityClass);
    }

    /** The stand-in registers no lifecycle callbacks of its own, so there are none to remove. */
    public void unregisterActivityLifecycleCallbacks(Application application) {
    }
}

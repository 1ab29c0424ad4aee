/*
 * Tracks whether the app is in the foreground by counting started activities and notifying
 * ForegroundListener objects on each transition between zero and non-zero. It receives events once
 * registered as Application.ActivityLifecycleCallbacks; only the started and stopped callbacks
 * change state, and the other callbacks only pass their arguments to the surgeon flag. Activities
 * whose class names are in ignoredActivities are left out of the count.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks the lifecycle events of the activity.
 *
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Created lazily by getInstance and reused on later calls.
     */
    private static ActivityLifecycleTracker instance;

    private ActivityLifecycleTracker() {
    }

    public static ActivityLifecycleTracker getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (ActivityLifecycleTracker) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        if (instance == null) {
            instance = new ActivityLifecycleTracker();
        }
        return instance;
    }

    /**
     * Matching is by full class name; an ignored activity neither raises nor lowers the count and
     * fires no listener.
     */
    private Set<String> ignoredActivities = new HashSet<>();
    /**
     * CopyOnWriteArrayList lets a listener add or remove listeners while being notified without
     * breaking the loop. Adding the same listener twice notifies it twice, and each remove call
     * takes out one occurrence.
     */
    private List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Count of started, non-ignored activities; isForeground is true while it is above zero.
     */
    private int startedCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, activity, savedInstanceState});
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, activity});
            return;
        }
        if (ignoredActivities.contains(activity.getClass().getName())) {
            return;
        }
        // Listeners fire before the increment, so isForeground still reports false inside
        // onForeground. Only the first start from zero notifies.
        if (!isForeground()) {
            for (ForegroundListener listener : listeners) {
                listener.onForeground();
            }
        }
        ++startedCount;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, activity});
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, activity});
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, activity});
            return;
        }
        if (ignoredActivities.contains(activity.getClass().getName())) {
            return;
        }
        // Decrement first, so only the stop that reaches zero fires onBackground. For example, A
        // starts (0→1, foreground), B starts (1→2), A stops (2→1, silent), B stops (1→0,
        // background).
        --startedCount;
        if (!isForeground()) {
            for (ForegroundListener listener : listeners) {
                listener.onBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, activity, outState});
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, activity});
        }
    }

    public boolean isForeground() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return startedCount > 0;
    }

    public void addListener(ForegroundListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, listener});
            return;
        }
        // Null listeners are ignored rather than stored.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(ForegroundListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, listener});
            return;
        }
        if (listener != null) {
            listeners.remove(listener);
        }
    }
}

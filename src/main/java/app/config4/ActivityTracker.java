/*
 * Keeps a running count of activities, adding one on each create and removing one on each destroy.
 * It also passes the create, resume and destroy events to an ActivityStateCallbacks that is looked
 * up once, when the singleton is built. The single instance comes from a holder class. Nothing is
 * counted until register has been called with the Application, and later register calls do
 * nothing.
 */
package app.config4;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lifecycle2.ActivityStateCallbacks;

/**
 * Activity显示、销毁的监听类，主要统计当前存活的的Activity数量
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Counts creates minus destroys, and only for events seen after register attached this object.
     */
    private int activityCount = 0;
    private boolean registered = false;
    private final ActivityStateCallbacks listener;

    private ActivityTracker() {
        // If the locator returns null, each forwarding callback checks for null and skips
        // forwarding.
        this.listener = ServiceLocator.getService(ActivityStateCallbacks.class);
    }

    public static ActivityTracker getInstance() {
        return InstanceHolder.instance;
    }

    public int getActivityCount() {
        return this.activityCount;
    }

    /**
     * Synchronized and guarded by the flag, so concurrent or repeated calls add the callbacks to
     * the Application only once.
     */
    public synchronized void register(Application application) {
        if (registered) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        activityCount++;

        if (listener != null) {
            listener.onActivityCreated(activity, bundle);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (listener != null) {
            listener.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity,
                                            @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        activityCount--;

        if (listener != null) {
            listener.onActivityDestroyed(activity);
        }
    }

    /**
     * The JVM builds the instance the first time InstanceHolder is touched, which is the first
     * getInstance call.
     */
    static class InstanceHolder {
        static ActivityTracker instance = new ActivityTracker();
    }
}

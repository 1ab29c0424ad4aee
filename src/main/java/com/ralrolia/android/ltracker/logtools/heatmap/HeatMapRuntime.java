/*
 * Tracks which activity is current and whether the app is in the foreground by counting started
 * activities, reporting foreground and background transitions to one HeatMapRuntimeListener. The
 * constructor reads the screen size and registers for lifecycle callbacks; destroy drops the
 * listener and current activity and unregisters, and initial registers again.
 */
package com.ralrolia.android.ltracker.logtools.heatmap;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ralrolia.android.ltracker.UTMonitor.LTracker;
import com.ralrolia.android.ltracker.logtools.utils.ToolsUtils;
import com.ralrolia.android.ltracker.logtools.utils.device.DeviceInfo;

import java.lang.ref.WeakReference;

public final class HeatMapRuntime implements Application.ActivityLifecycleCallbacks {

    interface HeatMapRuntimeListener {
        void onAppForeground();  // 应用切到前台

        void onAppBackground();  // 应用切到后台
    }


    public static final HeatMapRuntime INSTANCE = new HeatMapRuntime();

    /**
     * Raised on each start and lowered on each stop; only the changes from 0 to 1 and from 1 to 0
     * notify the listener.
     */
    private int activityCount;
    /**
     * Held weakly so a resumed activity that is later finished is not kept alive by this
     * singleton.
     */
    private WeakReference<Activity> curActivity;
    private DeviceInfo deviceInfo;
    private HeatMapRuntimeListener heatMapRuntimeListener;


    private HeatMapRuntime() {
        deviceInfo = ToolsUtils.readScreenSize(LTracker.getApplication());
        initial();
    }

    public void destroy() {
        this.heatMapRuntimeListener = null;
        LTracker.getApplication().unregisterActivityLifecycleCallbacks(this);
        if (curActivity != null) {
            curActivity.clear();
            curActivity = null;
        }
    }

    public Activity getCurActivity() {
        if (curActivity != null) {
            return curActivity.get();
        }
        return null;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public final void initial() {
        LTracker.getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Replaced on every resume, so it points at the most recently resumed activity.
        curActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the first started activity from a count of zero reports the move to the foreground.
        if (activityCount == 0) {
            //切到前台
            if (heatMapRuntimeListener != null) {
                heatMapRuntimeListener.onAppForeground();
            }
        }
        activityCount++;

    }

    public boolean isAppForground() {
        return activityCount > 0;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        // Reaching zero after a stop reports the move to the background.
        if (activityCount == 0) {
            //切到后台
            if (heatMapRuntimeListener != null) {
                heatMapRuntimeListener.onAppBackground();
            }
        }
    }

    public void setHeatMapRuntimeListener(HeatMapRuntimeListener heatMapRuntimeListener) {
        this.heatMapRuntimeListener = heatMapRuntimeListener;
    }
}

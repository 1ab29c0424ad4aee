/*
 * Decides whether the app has any started activity by counting start and stop callbacks, and tells
 * one listener when that count leaves zero (foreground) or returns to zero (background). Callbacks
 * arrive only after register() runs, and changes that happen before a listener is set are not
 * reported. It also keeps a weak reference to the most recently resumed activity.
 */
package com.ralrolia.android.uef.base.applaunch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ralrolia.android.ltracker.UTMonitor.LTracker;

import java.lang.ref.WeakReference;

public final class AppLifecycleWatcher implements Application.ActivityLifecycleCallbacks {
    public static final AppLifecycleWatcher INSTANCE = new AppLifecycleWatcher();

    private int startedCount;
    /**
     * Held weakly so the watcher does not keep a finished activity in memory.
     */
    private 	WeakReference<Activity>  resumedActivity;

    private AppStateListener listener;


    private AppLifecycleWatcher() {

    }

    public final void register() {
        Application app = LTracker.getApplication();
        app.registerActivityLifecycleCallbacks(this);
    }

    public	 void setListener(AppStateListener listener){
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = new WeakReference<Activity>(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }


    @Override
    public void onActivityStarted(Activity activity) {
        // The check runs before the increment, so the first start, taking the count from 0 to 1,
        // reports foreground.
        if (startedCount == 0 && listener != null) {
            listener.onAppForeground(activity);
        }
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The decrement runs before the check, so the stop that brings the count back to 0 reports
        // background.
        startedCount--;
        if (startedCount == 0 && listener != null) {
            listener.onAppBackground(activity);
        }
    }


    interface AppStateListener {
        void onAppForeground(Activity activity);

        void onAppBackground(Activity activity);
    }
}

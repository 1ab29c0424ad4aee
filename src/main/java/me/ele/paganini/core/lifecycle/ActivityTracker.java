/*
 * Receives activity lifecycle callbacks and passes each one straight to native code. Once this
 * object is registered with Application.registerActivityLifecycleCallbacks, the framework calls
 * these methods on the main thread for every activity. The calls come in lifecycle order: created,
 * started, resumed, then paused, stopped and destroyed.
 */
package me.ele.paganini.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import loader.NativeLibLoader;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    @Override
    public native void onActivityCreated(Activity activity, Bundle savedState);

    @Override
    public native void onActivityStarted(Activity activity);

    @Override
    public native void onActivityResumed(Activity activity);

    @Override
    public native void onActivityPaused(Activity activity);

    @Override
    public native void onActivityStopped(Activity activity);

    @Override
    public native void onActivitySaveInstanceState(Activity activity, Bundle savedState);

    @Override
    public native void onActivityDestroyed(Activity activity);
}

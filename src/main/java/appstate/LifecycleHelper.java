package appstate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.config4.AppContext2;

/**
 * Follows whether the app has a started screen, from the hybrid container's start on.
 */
public class LifecycleHelper {

    private static boolean started;
    private static int startedActivities;

    public static synchronized void start() {
        if (started) {
            return;
        }
        Application application = AppContext2.getApplication();
        if (application == null) {
            return;
        }
        started = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { startedActivities++; }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { startedActivities--; }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    public static boolean isForeground() {
        return startedActivities > 0;
    }
}

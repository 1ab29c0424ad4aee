package app.lifecycle3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.socks.library.KLog;

/**
 * Tells whether the app has a started screen, and logs when the app comes to or leaves the
 * foreground together with the screen it was on, and whether that was the named main page.
 */
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    private static final ForegroundTracker INSTANCE = new ForegroundTracker();

    private int started;
    private String pageName;

    public static ForegroundTracker getInstance() {
        return INSTANCE;
    }

    /** The class name of the app's main page. */
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public boolean isForeground() {
        return started > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            log("foreground", activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            log("background", activity);
        }
    }

    private void log(String state, Activity activity) {
        String name = activity.getClass().getName();
        KLog.d("ForegroundTracker", state + " on " + name + (name.equals(pageName) ? " (main page)" : ""));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

/*
 * Process-wide singleton that weakly holds the Application and, once attached, flushes
 * ScreenCaptureManager whenever any activity pauses. The top activity is read from ActivityStack,
 * not tracked by these callbacks.
 */
package screencapture;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import app.util10.ActivityStack;

public class ActivityTracker {
    private static final ActivityTracker instance = new ActivityTracker();
    private WeakReference<Application> applicationRef;

    /**
     * Every call registers another set of callbacks, so attaching twice makes each pause flush
     * twice.
     */
    public ActivityTracker attach(Application application) {
        applicationRef = new WeakReference<>(application);
        registerLifecycleCallbacks();
        return this;
    }

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return instance;
    }

    /**
     * Throws NullPointerException before attach, because applicationRef is still unset. Once the
     * Application has been collected, it returns null.
     */
    public Application getApplication() {
        return applicationRef.get();
    }

    public Activity getTopActivity() {
        return ActivityStack.getInstance().getTopActivity();
    }

    private void registerLifecycleCallbacks() {
        Application application = getApplication();
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                public void onActivityStarted(Activity activity) {
                }

                public void onActivityResumed(Activity activity) {
                }

                // Pause is the only lifecycle event this tracker acts on. flush runs on the thread
                // that delivers the callback.
                public void onActivityPaused(Activity activity) {
                    ScreenCaptureManager.getInstance().flush();
                }

                public void onActivityStopped(Activity activity) {
                }

                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }
}

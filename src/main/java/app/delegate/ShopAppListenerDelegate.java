/*
 * Wires activity and foreground tracking at startup. registerLifecycleCallbacks registers
 * ForegroundActivityTracker, ActivityTracker and ForegroundTracker on the application and marks
 * the user preferences as first run. init then adds a foreground listener to
 * ActivityLifecycleTracker before registering that tracker, so no lifecycle callback reaches the
 * tracker before the listener is attached.
 */
package app.delegate;

import android.util.Log;

import me.ele.android.oblevel.mist.MistPageResController;
import me.ele.shopcenter.biz.HomeActivity;

import app.config4.ActivityTracker;
import app.config4.FeatureFlags;
import app.lifecycle2.ForegroundActivityTracker;
import app.lifecycle3.ForegroundTracker;
import storage.UserPreferences;
import lifecycle.ActivityLifecycleTracker;
import lifecycle.ForegroundListener;
import app.launch2.DefaultLaunchTask;

public class ShopAppListenerDelegate extends DefaultLaunchTask {

    private ShopAppListenerDelegate() {
    }

    private static class SingletonHolder {
        static ShopAppListenerDelegate instance = new ShopAppListenerDelegate();
    }

    public static ShopAppListenerDelegate getInstance() {
        return ShopAppListenerDelegate.SingletonHolder.instance;
    }

    private void registerLifecycleCallbacks() {
        application.registerActivityLifecycleCallbacks(new ForegroundActivityTracker());
        ActivityTracker.getInstance().register(application);
        ForegroundTracker tracker = ForegroundTracker.getInstance();
        // The home activity's class name is given to ForegroundTracker before the tracker is
        // registered.
        tracker.setPageName(HomeActivity.class.getName());
        application.registerActivityLifecycleCallbacks(tracker);

        // setFirst(true) runs on every init call, not only on the first launch after install.
        UserPreferences.getInstance().setFirst(true);
    }

    public void init() {
        Log.d("ShopAppListenerDelegate", "init");
        registerLifecycleCallbacks();
        ActivityLifecycleTracker lifecycleTracker = ActivityLifecycleTracker.getInstance();

        lifecycleTracker.addListener(new ForegroundListener() {

            @Override
            public void onForeground() {
                // Mist page resource info is reloaded on each return to the foreground, but only
                // while FeatureFlags.enabled is false.
                if (!FeatureFlags.enabled) {
                    MistPageResController.getInstance().initResInfos();
                }
            }

            @Override
            public void onBackground() {
                boolean enabled = FeatureFlags.enabled;
            }
        });
        application.registerActivityLifecycleCallbacks(lifecycleTracker);
    }

}

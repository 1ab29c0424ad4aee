/*
 * Tracks the application's activity lifecycle by installing one set of lifecycle callbacks when
 * register is called. Each activity creation is passed on to every added ActivityEventListener. A
 * count of started activities detects foreground transitions. The first transition registers the
 * wrapped delegate Registrar once. Listeners should be added before register so they see the
 * earliest creations.
 */
package app.launch4;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.lifecycle4.ActivityEventListener;
import app.register.Registrar;

public class ActivityMonitor implements Registrar {

    private interface ForegroundListener {
        void onForegroundChanged(boolean foreground);
    }

    /**
     * Goes up in onStart and down in onStop, so 0 to 1 means the app came to the foreground and 1
     * to 0 means it left.
     */
    private AtomicInteger startedCount = new AtomicInteger(0);

    private AtomicBoolean registered = new AtomicBoolean(false);

    private List<ActivityEventListener> listeners = new ArrayList<>();

    private final Registrar delegate;

    private final Application application;

    public ActivityMonitor(@NonNull Registrar delegate,@NonNull Application application) {
        this.delegate = delegate;
        this.application = application;
    }

    private void registerCallbacks(@NonNull Application application, @NonNull ForegroundListener listener) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Handlers run in the order they were added, each getting the activity, its class
                // name and the saved state (null on a fresh start).
                if (listeners != null && listeners.size() > 0) {
                    for (ActivityEventListener handler : listeners) {
                        handler.onActivityEvent(activity, activity.getClass().getName(), savedInstanceState);
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // With two activities started, the count reads 1 then 2, so only the first start
                // reports true.
                startedCount.getAndIncrement();
                if (startedCount.get() == 1) {
                    listener.onForegroundChanged(true);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Stopping the last visible activity brings the count back to 0 and reports false.
                startedCount.getAndDecrement();
                if (startedCount.get() == 0) {
                    listener.onForegroundChanged(false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Duplicates are not filtered, so a listener added twice is called twice per creation.
     */
    public void addListener(@NonNull ActivityEventListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public void register() {
        // The delegate is registered once, on the first foreground change.
        registerCallbacks(this.application, new ForegroundListener() {
            @Override
            public void onForegroundChanged(boolean foreground) {
                // Acts on whichever change comes first, ignoring its value. The flag is set only
                // after delegate.register returns, so if that call throws, the next change tries
                // again.
                if (!registered.get()) {
                    delegate.register();
                    registered.set(true);
                }
            }
        });
    }
}

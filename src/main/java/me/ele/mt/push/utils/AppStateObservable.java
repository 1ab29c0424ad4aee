/*
 * Tracks whether the app is in the foreground by counting started activities, using lifecycle
 * callbacks registered once in init. When the count goes from zero to one, observers get
 * onAppStart. If the app had also been stopped for over ten minutes, with the push connection down
 * and connecting enabled, an ACCS session check starts. Observers get onAppResume whenever an
 * activity resumes while exactly one is started. Observers are added under a lock and called from
 * a snapshot array.
 */
package me.ele.mt.push.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import anet.channel.SessionCenter;

import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import me.ele.mt.push.ElePushManager;
import me.ele.mt.push.task.ConnectTask;
import me.ele.wp.apfanswers.VelveTro;

public class AppStateObservable {
    private static AppStateObservable INSTANCE = new AppStateObservable();

    private final List<AppStateObserver> listeners = new ArrayList<>();
    private boolean init = false;
    private long stopedTime = 0;
    private int actCount = 0;

    private AppStateObservable() {}

    public static AppStateObservable getInstance() { return INSTANCE; }

    /**
     * Copies the list under its lock so observer calls run outside the lock. Observers added
     * during a dispatch are not seen in that pass. Any failure to copy yields an empty array.
     */
    private AppStateObserver[] locals() {
        synchronized (listeners) {
            try {
                return listeners.toArray(new AppStateObserver[listeners.size()]);
            } catch (Exception ex) {
            }

            return new AppStateObserver[0];
        }
    }

    public void addObserver(AppStateObserver observer) {
        synchronized (listeners) {
            listeners.add(observer);
        }
    }

    private void dispatchAppStart() {
        for (AppStateObserver observer : locals()) {
            observer.onAppStart();
        }
    }

    private void dispatchAppResume() {
        for (AppStateObserver observer : locals()) {
            observer.onAppResume();
        }
    }

    /**
     * Because the method is synchronized, the callbacks are registered only once. Later calls,
     * even with another Application, do nothing.
     */
    public synchronized void init(Application app) {
        if (init == false) {
            init = true;
            app.registerActivityLifecycleCallbacks(callback);
        }
    }

    /**
     * True before any activity has started and again once every started activity has stopped.
     */
    public boolean isBackground() {
        return actCount <= 0;
    }

    private final Application.ActivityLifecycleCallbacks callback =
            new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {
                    actCount++;
                    if (actCount == 1) {
                        dispatchAppStart();
                        try {
                            // A stopedTime of 0 means no background period has been recorded yet,
                            // so the first launch skips the retry. The limit 10 * 1000 * 60 is
                            // 600000 ms, ten minutes. Exceptions are caught so the lifecycle
                            // callback itself never fails.
                            if (stopedTime > 0 && (System.currentTimeMillis() - stopedTime) > 10 *
                                    1000 * 60 && !ConnectTask.getConnectTask().isConnected()
                                    && null != ElePushManager.getConfig() && ElePushManager.getConfig().isConnectEnable()) {
                                SessionCenter.checkAndStartAccsSession();
                                VelveTro.getInstance().trackEvent("agoo_connectlog");
                                KLog.d("taco", "长链后台重试");
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }

                @Override public void onActivityResumed(Activity activity) {
                    // Checks the count rather than a first-time flag, so with one started activity
                    // every resume dispatches, not only the first.
                    if (actCount == 1) {
                        dispatchAppResume();
                    }
                }

                @Override public void onActivityPaused(Activity activity) {

                }

                @Override public void onActivityStopped(Activity activity) {
                    actCount--;
                    if (actCount == 0) {
                        // Marks the start of the background period that onActivityStarted compares
                        // against.
                        stopedTime = System.currentTimeMillis();
                    }
                }

                @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override public void onActivityDestroyed(Activity activity) {

                }
            };

    /**
     * Both hooks are empty by default, so subclasses override only the events they need.
     */
    public abstract static class AppStateObserver {
        public void onAppStart() {}

        public void onAppResume() {}
    }
}

/*
 * Tracks the app's foreground state and its current activity by registering lifecycle callbacks on
 * the application in the constructor. Started and stopped callbacks move a shared counter; when it
 * drops to zero the app counts as backgrounded and backgroundTimestamp is stamped. Created and
 * resumed set currentActivity, and destroyed clears it. The PrivacyDataCallback methods read these
 * fields, while addCustomData and getCurrentWebUrl give empty results here.
 */
package me.ele.privacycheck;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class PrivacyDataAdapter implements PrivacyDataCallback {
    private static transient ISurgeon $surgeonFlag;
    protected long backgroundTimestamp;
    /**
     * Counts started activities minus stopped ones; zero or less means no activity is visible.
     */
    protected final AtomicInteger count = new AtomicInteger();
    protected Activity currentActivity;
    /**
     * Set when the instance is built, before the constructor body runs, so backgroundTimestamp can
     * copy it there.
     */
    protected final long launchTimeMillis = System.currentTimeMillis();

    /**
     * Each construction registers another set of callbacks on the application that PrivacyManager
     * returns, so two adapters would keep two separate sets of fields up to date.
     */
    public PrivacyDataAdapter() {
        // Until every started activity has stopped for the first time, the background time equals
        // the launch time.
        this.backgroundTimestamp = this.launchTimeMillis;
        PrivacyManager.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private static transient ISurgeon $surgeonFlag;

            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, activity, savedInstanceState});
                } else {
                    PrivacyDataAdapter.this.currentActivity = activity;
                }
            }

            public void onActivityDestroyed(Activity activity) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "7")) {
                    surgeon.surgeon$dispatch("7", new Object[]{this, activity});
                } else if (PrivacyDataAdapter.this.currentActivity != null && PrivacyDataAdapter.this.currentActivity.equals(activity)) {
                    PrivacyDataAdapter.this.currentActivity = null;
                }
            }

            public void onActivityPaused(Activity activity) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4")) {
                    surgeon.surgeon$dispatch("4", new Object[]{this, activity});
                }
            }

            public void onActivityResumed(Activity activity) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, activity});
                } else {
                    // Resume points currentActivity at the resumed page, so returning to an
                    // earlier page makes it current again.
                    PrivacyDataAdapter.this.currentActivity = activity;
                }
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "6")) {
                    surgeon.surgeon$dispatch("6", new Object[]{this, activity, bundle});
                }
            }

            public void onActivityStarted(Activity activity) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, activity});
                } else {
                    PrivacyDataAdapter.this.count.incrementAndGet();
                }
            }

            public void onActivityStopped(Activity activity) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "5")) {
                    surgeon.surgeon$dispatch("5", new Object[]{this, activity});
                } else if (PrivacyDataAdapter.this.count.decrementAndGet() <= 0) {
                    PrivacyDataAdapter.this.backgroundTimestamp = System.currentTimeMillis();
                }
            }
        });
    }

    @Override // me.ele.privacycheck.PrivacyDataCallback
    public String getCurrentPageName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // Returns the fully qualified class name of the tracked activity, or an empty string
            // when none is tracked.
            return activity.getClass().getName();
        }
        return "";
    }

    @Override // me.ele.privacycheck.PrivacyDataCallback
    public void addCustomData(PrivacyEvent event, HashMap<String, Object> map) {
        // Adds nothing unless the hook takes the call; the map is left unchanged.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, event, map});
        }
    }

    @Override // me.ele.privacycheck.PrivacyDataCallback
    public long getBackgroundTimestamp() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Long) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return this.backgroundTimestamp;
    }

    public Activity getCurrentActivity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Activity) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return this.currentActivity;
    }

    @Override // me.ele.privacycheck.PrivacyDataCallback
    public String getCurrentWebUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return "";
    }

    @Override // me.ele.privacycheck.PrivacyDataCallback
    public long getLaunchTimestamp() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Long) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.launchTimeMillis;
    }

    @Override // me.ele.privacycheck.PrivacyDataCallback
    public boolean isAppBackground() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // Before any activity has started the count is 0, so the app reports as being in the
        // background.
        if (this.count.get() <= 0) {
            return true;
        }
        return false;
    }
}

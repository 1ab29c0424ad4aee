/*
 * Decides when to check for a new app version and shows the upgrade screen. init registers
 * activity lifecycle callbacks once. When the login type selection activity or the home activity
 * resumes, and more time has passed since the stored last check than the configured interval,
 * checkUpgrade runs. checkUpgradeWithCallback skips debug builds outside the release environment,
 * lets only one check run at a time through the checking flag, asks AppHolder for update info,
 * compares versions, opens AppUpgradeActivity and records the check time in HomePrefs. Every
 * method first forwards to surgeon$dispatch when InstrumentAPI.support accepts $surgeonFlag for
 * its id, skipping its own body.
 */
package app.upgrade2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import version.VersionUtil;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;
import com.taobao.update.datasource.local.UpdateInfo;

import upgrade.AppUpdateCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import update.AppHolder;

import me.ele.lpdfoundation.mtop.MTopEnvManager;
import me.ele.shopcenter.account.activity.account.PTLoginTypeSelectActivity;
import me.ele.shopcenter.biz.HomeActivity;
import me.ele.shopcenter.manager.model.AppUpgradeInfo;
import me.ele.shopcenter.ui.AppUpgradeActivity;

import app.config4.AppContext2;
import app.config4.AppInfo2;
import app.util10.ActivityStack;
import app.util10.ActivityValidator;

import callback.UpdateCallback;

public class AppUpgradeManager {
    private static transient ISurgeon $surgeonFlag;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile AppUpgradeManager instance;

    public static AppUpgradeManager getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (AppUpgradeManager) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        if (instance == null) {
            synchronized (AppUpgradeManager.class) {
                if (instance == null) {
                    instance = new AppUpgradeManager();
                }
            }
        }
        return instance;
    }

    /**
     * True from the moment a check starts until hasUpdate or noUpdate runs, and while it is true
     * checkUpgradeWithCallback returns at once. It is a plain field, set and cleared without
     * locking.
     */
    private boolean checking = false;

    /**
     * getAndSet lets only the first init register the lifecycle callbacks, so later calls do
     * nothing, even with a different Application.
     */
    private final AtomicBoolean callbacksRegistered = new AtomicBoolean(false);

    public void init(Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, application});
            return;
        }
        if (!callbacksRegistered.getAndSet(true)) {
            // Of these callbacks, only onActivityResumed has a body of its own; the others just
            // forward to surgeon$dispatch when a handler exists for their id.
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, activity, savedInstanceState});
                    }
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this, activity});
                    }
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "3")) {
                        surgeon.surgeon$dispatch("3", new Object[]{this, activity});
                        return;
                    }
                    // Both conditions are checked on every resume, and getInstance is called each
                    // time rather than captured. Example with the default 12-hour interval: with
                    // the last check stored at t, a resume at t + 13 h passes because 13 h > 12 h
                    // and a check starts, while a resume at t + 11 h does nothing.
                    if (getInstance().isAllowedActivity(activity) && getInstance().isCheckIntervalPassed()) {
                        getInstance().checkUpgrade(activity);
                    }
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "4")) {
                        surgeon.surgeon$dispatch("4", new Object[]{this, activity});
                    }
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "5")) {
                        surgeon.surgeon$dispatch("5", new Object[]{this, activity});
                    }
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "6")) {
                        surgeon.surgeon$dispatch("6", new Object[]{this, activity, outState});
                    }
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "7")) {
                        surgeon.surgeon$dispatch("7", new Object[]{this, activity});
                    }
                }
            });
        }
    }

    private boolean isAllowedActivity(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, activity});
        }
        // instanceof also accepts subclasses of these two activities, and no other activity
        // triggers a check.
        return activity instanceof PTLoginTypeSelectActivity || activity instanceof HomeActivity;
    }

    private boolean isCheckIntervalPassed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        // A stored time of 0, meaning never checked, makes the difference the full current time,
        // so the test passes. The comparison is strict, so exactly one interval after the last
        // check does not pass yet. The interval is reread from HomeConfig on every call.
        return System.currentTimeMillis() - HomePrefs.getInstance().getLastCheckTime() > HomeConfig.getAppUpgradeCheckInterval();
    }

    /**
     * Same as checkUpgradeWithCallback with no callback, so a result only shows the upgrade screen
     * and updates the stored time.
     */
    public void checkUpgrade(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, activity});
            return;
        }
        checkUpgradeWithCallback(activity, null);
    }

    public void checkUpgradeWithCallback(Activity activity, AppUpdateCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, activity, callback});
            return;
        }
        // In a debug build pointed at any environment other than "release", returns before setting
        // checking or touching the stored time, and the callback is never called.
        if (AppInfo2.isDebug() && !TextUtils.equals(MTopEnvManager.getInstance().getEnvName(), "release")) {
            KLog.i("AppUpgradeManager", "not release env, skip check app upgrade");
            return;
        }
        // A call that arrives while a check is running is dropped silently, and its callback gets
        // neither onUpdate nor noUpdate.
        if (checking) {
            return;
        }
        // Set before startUpdate, so a resume that fires during the request cannot start a second
        // one.
        checking = true;
        KLog.i("AppUpgradeManager", "start check app upgrade");
        AppHolder.getInstance().startUpdate(false, false, new UpdateCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void hasUpdate(UpdateInfo updateInfo) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, updateInfo});
                    return;
                }
                // object is only logged: it holds the raw value of the "main" entry, or null if
                // there is none.
                JSONObject object = null;
                if (updateInfo != null && updateInfo.updateList != null) {
                    UpdateInfo.UpdateData data = updateInfo.updateList.get("main");
                    if (data != null) {
                        object = data.value;
                    }
                }
                KLog.i("AppUpgradeManager", "receive update: " + object);
                // A null result from convert takes the last else branch, which records the check
                // time without showing anything.
                AppUpgradeInfo info = AppUpgradeInfo.convert(updateInfo);
                boolean newer = false;
                if (info != null ) {
                    if (VersionUtil.greaterThen(info.getVersion(), VersionUtil.getVersionName())) {
                        newer = true;
                        ContextWrapper top = ActivityStack.getInstance().getTopActivity();
                        // Uses the top activity when there is one and ActivityValidator accepts
                        // it, and otherwise falls back to the application context.
                        Context context = (top == null || !ActivityValidator.isContextValid(top)) ? AppContext2.getApplication() : top;
                        AppUpgradeActivity.start(context, info);
                        KLog.i("AppUpgradeManager", "show app upgrade dialog");
                        // A forced upgrade leaves the stored time unchanged, so the interval test
                        // still passes and the next resume of an allowed activity checks again and
                        // shows the screen again.
                        if (!info.isForceUpgrade()) {
                            HomePrefs.getInstance().setLastCheckTime(System.currentTimeMillis());
                        }
                    } else {
                        KLog.i("AppUpgradeManager", "local version is greater then remote version");
                        HomePrefs.getInstance().setLastCheckTime(System.currentTimeMillis());
                    }
                } else {
                    KLog.i("AppUpgradeManager", "updateInfo is null or empty or not main");
                    HomePrefs.getInstance().setLastCheckTime(System.currentTimeMillis());
                }
                // Cleared on every path before the callback runs, so the callback itself can start
                // a new check. Only a newer version counts as an update.
                checking = false;
                if (callback != null && newer) {
                    callback.onUpdate();
                } else if (callback != null) {
                    callback.noUpdate();
                }
            }

            @Override
            public void noUpdate() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this});
                    return;
                }
                KLog.i("AppUpgradeManager", "no upgrade info");
                // Clears checking and records the time like the no-newer-version path of
                // hasUpdate, then reports noUpdate.
                checking = false;
                HomePrefs.getInstance().setLastCheckTime(System.currentTimeMillis());
                if (callback != null) {
                    callback.noUpdate();
                }
            }
        });
    }
}

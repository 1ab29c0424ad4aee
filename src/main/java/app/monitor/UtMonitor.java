/*
 * Sets up the UT tracking library inside a timed task named UT. doWork initializes the tracker
 * with an IUTApplication description of the app, enables tracking through TrackerUtil, and
 * registers lifecycle tracking. An atomic flag makes this happen once per monitor instance,
 * however many times doWork runs. getInstance returns the one lazily created shared instance.
 */
package app.monitor;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ralrolia.android.ltracker.UTMonitor.LTracker;
import com.ut.mini.IUTApplication;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecurityThridRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

import java.util.concurrent.atomic.AtomicInteger;

import app.config4.AppInfo2;
import app.config4.EnvConfig;
import app.tracking3.TrackerUtil;
import config.ConfigReader;
import perf.TimedTask;

public class UtMonitor extends TimedTask {
    private static UtMonitor instance;
    /**
     * 0 means setup has not run and 1 means it has started; the value never goes back to 0.
     */
    private final AtomicInteger startedFlag = new AtomicInteger(0);

    private UtMonitor(@NonNull Application application, @NonNull String name) {
        super(application, name);
    }

    public static UtMonitor getInstance(@NonNull Application application) {
        if (null == instance) {
            instance = new UtMonitor(application, "UT");
        }
        return instance;
    }

    /**
     * Whether lifecycle activity is tracked comes from the hbmessage/useractlife config key, with
     * false as the fallback.
     */
    private static void initHbMessage(Application application) {
        TrackerUtil.registerLifecycle(application, ConfigReader.getBoolean("hbmessage", "useractlife", false));
    }

    @Override
    public void doWork() {
        // Run the initialization only once
        if (startedFlag.compareAndSet(0, 1)) {
            // Only the caller whose compareAndSet moves the flag from 0 to 1 gets here, so repeat
            // or concurrent doWork calls skip setup. The steps run in order: tracker init, enable,
            // then lifecycle registration.
            initUtTracker(app);
            enableUtLog();
            initHbMessage(app);
        }
    }

    private static void initUtTracker(Application application) {
        LTracker.init(application, new IUTApplication() {
            @Override
            public String getUTAppVersion() {
                return AppInfo2.getVersionName();
            }

            @Override
            public String getUTChannel() {
                return EnvConfig.getRegion();
            }

            @Override
            public IUTRequestAuthentication getUTRequestAuthInstance() {
                return new UTSecurityThridRequestAuthentication(EnvConfig.getAppId(), "");
            }

            @Override
            public boolean isAliyunOsSystem() {
                return false;
            }

            @Override
            public boolean isUTLogEnable() {
                // UT logging follows the app's debug flag.
                return AppInfo2.isDebug();
            }

            @Override
            public IUTCrashCaughtListner getUTCrashCraughtListener() {
                // No crash listener is supplied; together with isUTCrashHandlerDisable returning
                // true, the tracker's crash handling stays off.
                return null;
            }

            @Override
            public boolean isUTCrashHandlerDisable() {
                return true;
            }
        });
    }

    private static void enableUtLog() {
        TrackerUtil.setEnabled(true);
    }
}

/*
 * Application entry point. onCreate publishes the instance statically, then initialises libraries,
 * registers TopActivityHolder for activity lifecycle callbacks, and initialises the startup helper
 * and crash reporter, in that order. Static helpers identify the running process by its pid.
 */
package me.ele.shopcenter.base.context;

import android.app.ActivityManager;
import android.content.Context;
import android.support.multidex.MultiDexApplication;

import me.ele.shopcenter.base.utils.AppStartupHelper;
import me.ele.shopcenter.base.utils.CrashReporter;
import me.ele.shopcenter.base.utils.LibraryInitializer;

public class BaseApplication extends MultiDexApplication {

    /**
     * Null until onCreate runs, so getInstance and both process helpers need onCreate to have run
     * first.
     */
    private static BaseApplication instance;

    public static final String APP_KEY = "YOUR_APP_KEY";


    /**
     * Matches this process's pid against the running app processes. Returns null if the
     * ActivityManager is unavailable or no entry matches.
     */
    public static String getCurrentProcessName() {

        int pid = android.os.Process.myPid();

        ActivityManager manager = (ActivityManager) BaseApplication.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);

        if (manager == null) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {

            if (process.pid == pid) {

                return process.processName;

            }

        }

        return null;

    }

    public static BaseApplication getInstance() {
        return instance;
    }


    /**
     * The main process is named after the package. A null current-process name yields false.
     */
    public static boolean isMainProcess() {
        String processName = BaseApplication.getInstance().getPackageName();
        String currentProcess = getCurrentProcessName();
        if (processName.equals(currentProcess)) {
            return true;
        }
        return false;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Set before the initialisers so that they can already call getInstance.
        instance = this;

        LibraryInitializer.init();
        this.registerActivityLifecycleCallbacks(new TopActivityHolder());
        AppStartupHelper.init();
        CrashReporter.init();
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

    }

}

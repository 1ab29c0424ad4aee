package me.ele.hb.framework.base;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import app.startup7.StartupManager;
import launcher.LauncherOptions;
import me.ele.safemode.SafeModeManager2;
import me.ele.safemode.SafeModeStyle;
import startup.StartupTimes;

/**
 * Runs the cold start: onCreate sets up safe mode (the crash count that the launcher checks),
 * then hands the application to StartupManager, which runs the launch tasks stage by stage; a
 * start that gets this far clears the crash count after safe mode's delay.
 */
public class HBBaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SafeModeManager2.getInstance().init(this, new SafeModeStyle.StyleBuilder().build());
        new StartupManager.Builder(this, launcherOptions()).build().start();
        SafeModeManager2.getInstance().scheduleRecovery();
    }

    /**
     * The launcher reads these fields crosswise (LauncherRuntime.init, LauncherStartup): the
     * current process goes in appVersion, the version name in channel, the main process in
     * processName, the channel process in packageName and the windmill process in ttid.
     */
    private LauncherOptions launcherOptions() {
        String packageName = getPackageName();
        LauncherOptions options = new LauncherOptions();
        options.appName = packageName;
        options.appVersion = Application.getProcessName();
        options.channel = me.ele.foundation.Application.getVersionName();
        options.processName = packageName;
        options.packageName = packageName + ":channel";
        options.ttid = packageName + ":wml";
        options.startTime = StartupTimes.launchStart;
        options.handler = new Handler(Looper.getMainLooper());
        return options;
    }
}

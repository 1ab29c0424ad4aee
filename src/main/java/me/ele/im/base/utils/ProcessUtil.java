/*
 * Finds the name of the process this code runs in by matching its pid against the running app
 * processes that ActivityManager reports, and falls back to the package name when no entry matches
 * or the service is absent.
 */
package me.ele.im.base.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import p.r.o.x.y.PrivacyApi;

public class ProcessUtil {
    // Hotfix dispatch hook
    private static transient ISurgeon $surgeonFlag;

    public static String getCurrentProcessName(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{context});
        }
        // A null context yields the empty string rather than the package name, since the fallback
        // below also needs the context.
        if (context == null) {
            return "";
        }
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService("activity");
        if (mActivityManager != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : PrivacyApi.getRunningAppProcesses(mActivityManager)) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return context.getPackageName();
    }
}

/*
 * Resolves reflective handles to eight PreStartup methods once, during class initialization, and
 * records in initState whether that worked. When org.chromium.base.utils.d_2.e() returns false, no
 * lookup is attempted. Otherwise each method is fetched by name and exact parameter types and made
 * accessible. State 0 is reached only after every lookup succeeds. PreStartupProxy reads initState
 * before touching any Method field, because those fields are all set only on the state-0 path.
 */
package com.uc.proc;

import android.content.ServiceConnection;

import com.uc.webview.export.multiprocess.PreStartup;

import java.lang.reflect.Method;

abstract class PreStartupGlue {
    // 0 = ready, 1 = d_2.e() is false, 2 = PreStartup class unavailable, 3 = method lookup failed
    static final int initState;
    private static Method updateSettingMethod;
    static Method setEnableMethod;
    static Method updateSettingAndStopMethod;
    static Method connectionValidMethod;
    static Method bindMethod;
    static Method unbindMethod;
    static Method launcherThreadMethod;
    private static Method bindTimeMethod;

    static {
        int state;
        if (!org.chromium.base.utils.d_2.e()) {
            state = 1;
        } else {
            // The state starts at the lookup-failure code so that an exception thrown partway
            // through the lookups leaves 3 behind without extra bookkeeping.
            state = 3;

            Class<PreStartup> preStartupClass = null;

            // Resolving the class literal can throw an Error when PreStartup is absent at run
            // time. Catching Throwable then leaves preStartupClass null, which yields state 2.
            try {
                preStartupClass = PreStartup.class;
            } catch (Throwable e) {
                ProcLog.warnWithCause("PreStartupGlue", "Class.forName exception", e);
            }

            if (preStartupClass == null) {
                state = 2;
            } else {
                try {
                    // A lookup that throws skips all later lookups and every setAccessible call.
                    // Some fields can then be set and others null while the state stays 3.
                    setEnableMethod = preStartupClass.getDeclaredMethod("setEnable", new Class[]{Boolean.TYPE});
                    updateSettingMethod = preStartupClass.getDeclaredMethod("updateSetting", new Class[]{Integer.TYPE, int[].class, String[].class, Boolean.TYPE});
                    updateSettingAndStopMethod = preStartupClass.getDeclaredMethod("updateSettingAndStopUnwantedService", new Class[]{Integer.TYPE, int[].class, String[].class, Boolean.TYPE});
                    connectionValidMethod = preStartupClass.getDeclaredMethod("connectionValid", new Class[]{Integer.TYPE});
                    bindMethod = preStartupClass.getDeclaredMethod("bind", new Class[]{Integer.TYPE, ServiceConnection.class});
                    unbindMethod = preStartupClass.getDeclaredMethod("unbind", new Class[]{Integer.TYPE});
                    launcherThreadMethod = preStartupClass.getDeclaredMethod("getLauncherHandlerThread", new Class[]{Integer.TYPE});
                    bindTimeMethod = preStartupClass.getDeclaredMethod("getBindTime", new Class[]{Integer.TYPE});
                    setEnableMethod.setAccessible(true);
                    updateSettingMethod.setAccessible(true);
                    updateSettingAndStopMethod.setAccessible(true);
                    connectionValidMethod.setAccessible(true);
                    bindMethod.setAccessible(true);
                    unbindMethod.setAccessible(true);
                    launcherThreadMethod.setAccessible(true);
                    bindTimeMethod.setAccessible(true);
                    // Reached only after all eight lookups and setAccessible calls returned.
                    state = 0;
                } catch (Throwable e) {
                    ProcLog.warnWithCause("PreStartupGlue", "static init exception", e);
                }
            }
        }

        // A static final field allows a single assignment, so each branch sets the local and this
        // line publishes the result.
        initState = state;
    }
}

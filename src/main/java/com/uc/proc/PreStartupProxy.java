/*
 * Exposes the PreStartup handles from PreStartupGlue as static calls keyed by a slot number
 * derived from a ServiceProcess. Every method first checks isPreStartupUnavailable. On that path,
 * and whenever the reflective call throws, it logs and returns a neutral value: nothing, false, -1
 * or null. The Method objects, a null receiver and the arguments are passed to PrivacyApi.invoke.
 */
package com.uc.proc;

import android.content.ServiceConnection;
import android.os.HandlerThread;

import p.r.o.x.y.PrivacyApi;

public abstract class PreStartupProxy {
    /**
     * True for any initState other than 0. This keeps callers away from Method fields that may be
     * null.
     */
    public static boolean isPreStartupUnavailable() {
        return PreStartupGlue.initState != 0;
    }

    public static void unbindService(ServiceProcess process) {
        int type = process.type;
        int desiredMode = process.desiredMode;
        if (!isPreStartupUnavailable()) {
            try {
                // This slot mapping is repeated in connectionValid and bindService. Type 0 gives 0
                // when ProcKindChecks.isGpuKind(desiredMode) is true and 1 otherwise. Any other
                // type gives 2, so type 1 maps to slot 2 whatever desiredMode holds.
                int slot = type == 0 ? ProcKindChecks.isGpuKind(desiredMode) ? 0 : 1 : 2;
                PrivacyApi.invoke(PreStartupGlue.unbindMethod, null, slot);
            } catch (Throwable e) {
                ProcLog.errorWithCause("PreStartupGlue", "unbind failed", e);
            }

        }
    }

    public static boolean connectionValid(ServiceProcess process) {
        if (isPreStartupUnavailable()) {
            ProcLog.logWarn("PreStartupGlue", "PreStartup init failed: %d", Integer.valueOf(PreStartupGlue.initState));
            return false;
        }

        try {
            int type = process.type;
            int desiredMode = process.desiredMode;
            int slot = type == 0 ? ProcKindChecks.isGpuKind(desiredMode) ? 0 : 1 : 2;
            // The result is unboxed here, so a null return throws and the catch reports false.
            boolean valid = (Boolean) PrivacyApi.invoke(PreStartupGlue.connectionValidMethod, null, slot);
            if (!valid) {
                ProcLog.logInfo("PreStartupGlue", "(%s)connection in PreStartup is invalid", process.describeModes());
            }
            return valid;
        } catch (Throwable e) {
            ProcLog.errorWithCause("PreStartupGlue", "connectionValid failed", e);
            return false;
        }
    }

    public static int bindService(ServiceProcess process, ServiceConnection connection) {
        if (isPreStartupUnavailable()) {
            return -1;
        }

        try {
            int type = process.type;
            int desiredMode = process.desiredMode;
            int slot = type == 0 ? ProcKindChecks.isGpuKind(desiredMode) ? 0 : 1 : 2;
            // Returns the integer from the PreStartup bind call. Unavailable or failing calls give
            // -1 instead.
            return (Integer) PrivacyApi.invoke(PreStartupGlue.bindMethod, null, slot, connection);
        } catch (Throwable e) {
            ProcLog.errorWithCause("PreStartupGlue", "bind failed", e);
            return -1;
        }
    }

    /**
     * Takes the slot directly rather than computing it from a ServiceProcess.
     */
    public static HandlerThread getLauncherThread(int slot) {
        if (isPreStartupUnavailable()) {
            return null;
        }

        try {
            return (HandlerThread) PrivacyApi.invoke(PreStartupGlue.launcherThreadMethod, null, slot);
        } catch (Throwable e) {
            ProcLog.errorWithCause("PreStartupGlue", "getLauncherHandlerThread failed", e);
            return null;
        }
    }
}

/*
 * Reaches an optional crash reporting library entirely through reflection, so it works whether or
 * not that library is bundled. ensureReflection finds a CrashApi singleton under either of two
 * class names only once and caches Method handles; most public methods call it first, then do
 * nothing or return a default when the instance or a handle is missing. Invocations go through
 * PrivacyApi.invoke, and exceptions from the library are swallowed.
 */
package org.chromium.base;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.lang.reflect.Method;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.utils.DebugFlags;

import p.r.o.x.y.PrivacyApi;

public final class CrashSDK {
    /**
     * Set to true before lookup begins, so a failed or partial lookup is never retried.
     */
    private static volatile boolean initialized;
    /**
     * Singleton from the library's getInstance; null when neither class name resolves.
     */
    private static Object crashApi;
    /**
     * Each handle stays null if its lookup failed or did not run; callers check for null before
     * invoking.
     */
    private static volatile Method addHeaderInfoMethod;
    private static volatile Method setForegroundMethod;
    private static volatile Method createCachedInfoMethod;
    private static volatile Method addCachedInfoMethod;
    private static volatile Method getLastExitExtraInfoMethod;
    private static volatile Method getHostFdMethod;
    private static volatile Method setHostFdMethod;

    /**
     * Any failure, such as a missing class, yields null so the caller can try the next class name.
     */
    private static Object getCrashApiInstance(String className) {
        try {
            Class<?> crashApiClass = Class.forName(className);
            Method getInstanceMethod = crashApiClass.getDeclaredMethod("getInstance");
            getInstanceMethod.setAccessible(true);
            return PrivacyApi.invoke(getInstanceMethod, null);
        } catch (Throwable e) {
            return null;
        }
    }

    private static void ensureReflection() {
        // Double-checked: the volatile flag lets calls after setup skip the lock.
        if (initialized) {
            return;
        }
        try {
            synchronized (CrashSDK.class) {
                if (initialized) {
                    return;
                }
                initialized = true;
                String className = "com.uc.crashsdk.export.CrashApi";
                crashApi = getCrashApiInstance(className);
                if (crashApi == null) {
                    className = "com.uc2.crashsdk.export.CrashApi";
                    crashApi = getCrashApiInstance(className);
                }
                if (crashApi == null) {
                    U4JavaLog.logInfo("CrashSDK", "CrashSDK is not initialize yet");
                    return;
                }

                // className still names the class that produced the instance, so handles come from
                // the matching class.
                Class<?> crashApiClass = Class.forName(className);
                addHeaderInfoMethod = crashApiClass.getDeclaredMethod("addHeaderInfo", String.class, String.class);
                addHeaderInfoMethod.setAccessible(true);

                setForegroundMethod = crashApiClass.getDeclaredMethod("setForeground", boolean.class);
                setForegroundMethod.setAccessible(true);

                createCachedInfoMethod = crashApiClass.getDeclaredMethod("createCachedInfo",
                        String.class,
                        int.class,
                        int.class);
                addCachedInfoMethod =
                        crashApiClass.getDeclaredMethod("addCachedInfo", String.class, String.class);
                // generateCustomLog and addDumpFile are looked up only as existence checks; if
                // either is missing, the outer catch logs the failure and any handles not yet
                // assigned stay null.
                crashApiClass.getDeclaredMethod(
                        "generateCustomLog", StringBuffer.class,
                        String.class,
                        Bundle.class);

                try {
                    // Best Effort to query
                    crashApiClass.getDeclaredMethod("getNativeStackTrace",
                            int.class,
                            int.class);
                } catch (Throwable throwable) {
                    // Ignore
                }

                // Optional methods get their own try blocks so their absence does not abort the
                // remaining lookups.
                try {
                    // Best Effort to query
                    getLastExitExtraInfoMethod = crashApiClass.getDeclaredMethod("getLastExitExtraInfo",
                            String.class);
                } catch (Throwable throwable) {
                    // Ignore
                }

                // Prefers the getHostFd/setHostFd pair and falls back to the isolated-host pair
                // when either of the first is missing.
                try {
                    // Best Effort to query
                    getHostFdMethod = crashApiClass.getDeclaredMethod("getHostFd");
                    setHostFdMethod = crashApiClass.getDeclaredMethod("setHostFd", ParcelFileDescriptor.class);
                } catch (Throwable throwable) {
                    try {
                        getHostFdMethod = crashApiClass.getDeclaredMethod("getIsolatedHostFd");
                        setHostFdMethod = crashApiClass.getDeclaredMethod("setIsolatedHostFd", ParcelFileDescriptor.class);
                    } catch (Throwable throwable1) {
                        // Ignore
                    }
                }

                crashApiClass.getDeclaredMethod("addDumpFile",
                        String.class, String.class, int.class, Bundle.class);

                U4JavaLog.logInfo("CrashSDK", "CrashSDK.ensureReflection success.");
            }
        } catch (Throwable e) {
            U4JavaLog.logError("CrashSDK", "CrashSDK.ensureReflection failed." +
                    "Load Crash SDK module first if required." +
                    "Check if com.uc.crashsdk.export.CrashApi is not proguard." +
                    "Check UC_BUILD_CRASHSDK_COMBINE_TO_* if use UC Shells.", e);
        }
    }

    public static void addHeaderInfo(String key, String value) {
        // Null keys or values are dropped before any reflection happens.
        if (key == null || value == null) {
            return;
        }
        ensureReflection();
        if (addHeaderInfoMethod == null) {
            return;
        }
        try {
            PrivacyApi.invoke(addHeaderInfoMethod, crashApi, key, value);
        } catch (Throwable e) {
            // Ignore
        }
    }

    @CalledByNative
    public static void setForeground(boolean isForeground) {
        ensureReflection();
        if (setForegroundMethod == null) {
            return;
        }
        // A name containing ':' marks a secondary process, such as "app:sandboxed"; the main
        // process, or an unknown name, throws, though only once a handle was found.
        String processName = DebugFlags.getProcessName();
        boolean isMainProcess = true;
        if (processName != null && processName.contains(":")) {
            isMainProcess = false;
        }
        if (isMainProcess) {
            throw new RuntimeException("forbidden to set fg/bg in browser process");
        }
        try {
            PrivacyApi.invoke(setForegroundMethod, crashApi, isForeground);
        } catch (Throwable e) {
            // Ignore
        }
    }

    private static final String WEB_VIEW_ACTION_HISTORY = "webview action history:";
    public static boolean isActionHistoryEnabled() {
        ensureReflection();
        if (createCachedInfoMethod == null) {
            return false;
        }
        try {
            // Each call invokes createCachedInfo for the action history section; a nonzero result
            // means enabled, and a missing handle or any exception means false.
            int errorId = (int) PrivacyApi.invoke(createCachedInfoMethod, crashApi, WEB_VIEW_ACTION_HISTORY, 64, 1048593);
            return errorId != 0;
        } catch (Throwable e) {
            return false;
        }
    }

    public static void addCachedInfo(String value) {
        ensureReflection();

        // Appends to the same action history section that isActionHistoryEnabled creates.
        if (addCachedInfoMethod == null) return;
        try {
            PrivacyApi.invoke(addCachedInfoMethod, crashApi, WEB_VIEW_ACTION_HISTORY, value);
        } catch (Throwable e) {
            // Ignore
        }
    }

    @CalledByNative
    public static String getCrashSdkSoName() {
        // Probes both class names directly, without ensureReflection, and returns an empty string
        // when neither resolves.
        String libName = "";
        if (getCrashApiInstance("com.uc.crashsdk.export.CrashApi") != null) {
            libName = "libcrashsdk.so";
        } else if (getCrashApiInstance("com.uc2.crashsdk.export.CrashApi") != null) {
            libName = "libcrashsdk2.so";
        }
        return libName;
    }

    @CalledByNative
    public static String getLastExitExtraInfo(int execType) {
        String lastExitExtraInfo = "";
        // Only execType 0 queries the library, for the native crash library name; other types, a
        // null result or any failure give an empty string.
        if (execType == 0) {
            ensureReflection();
            if (getLastExitExtraInfoMethod == null) {
                return lastExitExtraInfo;
            }
            final String LAST_EXIT_EXTRA_INFO_TYPE_CRASH_LIB_NAME = "nativeCrashLibName";
            try {
                String extraInfo = (String) PrivacyApi.invoke(getLastExitExtraInfoMethod, crashApi, LAST_EXIT_EXTRA_INFO_TYPE_CRASH_LIB_NAME);
                lastExitExtraInfo = extraInfo != null ? extraInfo : lastExitExtraInfo;
            } catch (Throwable e) {
                // Ignore
            }
        }
        return lastExitExtraInfo;
    }

    public static void setHostFd(ParcelFileDescriptor hostFd) {
        // A null descriptor is ignored before any reflection.
        if (hostFd == null) return;
        ensureReflection();
        if (setHostFdMethod == null) return;

        try {
            PrivacyApi.invoke(setHostFdMethod, crashApi, hostFd);
        } catch (Throwable e) {
            // Ignore
        }
    }


    public static ParcelFileDescriptor getHostFd() {
        ensureReflection();
        // Returns null when no handle was found or the call throws.
        if (getHostFdMethod == null) return null;
        try {
            return (ParcelFileDescriptor) PrivacyApi.invoke(getHostFdMethod, crashApi);
        } catch (Throwable e) {
            return null;
        }
    }

}

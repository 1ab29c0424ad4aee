/*
 * Starts a native step at most once per process, then waits a configurable time. initialize skips
 * null contexts, isolated processes and, from SDK 26, child processes; it stores the bundle and
 * its debug flag in static fields and starts a HomoDisablerThread with the application context.
 * runDisabler keeps a per-process marker file in the cache directory that counts runs which never
 * reached cleanup, and refuses to run once it reads 4. Failures are written to the log and to
 * crash-report header info through logFailure.
 */
package org.chromium.base.library_loader;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import org.chromium.base.CrashSDK;
import org.chromium.base.U4JavaLog;
import org.chromium.base.utils.DebugFlags;

/** Runs the native homo disabler once per process, guarded by a start counter in a marker file. */
abstract class HomoDisablerLoader {

    static final String TAG = "homodisabler";

    /**
     * Prefix of the marker file name; getFilePathSuffix appends the process suffix.
     */
    private static final String STARTED_FILENAME = "u4homodisablerstarted_";
    /**
     * Counter values written to the marker in the order 1, 2, 3, 4; reading 4 stops runDisabler.
     */
    private static final String FLAG = "1";
    private static final String FLAG_OF_2 = "2";
    private static final String FLAG_OF_3 = "3";
    private static final String FLAG_OF_4 = "4";

    /**
     * Bundle stored by initialize and read for waitMs, maxMemory and debug; null until initialize
     * gets past its filters.
     */
    private static Bundle sP;
    /**
     * Set by the first initialize call that passes the filters, so later calls return early.
     */
    private static volatile Boolean sS = false;
    /**
     * Debug flag from the bundle; turns on the extra log lines in runDisabler and validateFile.
     */
    private static boolean sD;

    static void reportFailure(String s) {
        logFailure(1, s);
    }

    static void runDisabler(Context context) {
        // One marker per process in the cache directory, e.g. u4homodisablerstarted_main for the
        // main process.
        File d = new File(context.getCacheDir(), getFilePathSuffix());
        // If validation throws, the exception is only logged and the run goes on as though the
        // marker allowed it.
        try {
            if (!validateFile(d)) {
                return;
            }
        } catch (Throwable t) {
            U4JavaLog.logInfo(TAG, "validate file exception: " + d.getAbsolutePath(), t);
        }
        // The wait defaults to 3000 ms; the bundle's waitMs overrides it once a bundle has been
        // stored.
        int waitMs = 3000;
        if (sP != null) waitMs = sP.getInt("waitMs", waitMs);
        U4JavaLog.logInfo(TAG, "start disabler and wait " + waitMs + " milliseconds");
        final int sdk = Build.VERSION.SDK_INT;
        // Below SDK 26 the native start is called. From SDK 28 the growth-limit call gets the
        // runtime's max heap and the bundle's maxMemory, or 0 if that is absent. SDK 26 and 27
        // make neither call but still wait.
        if (sdk < Build.VERSION_CODES.O) {
            startHomoDisable();
        } else if (sdk >= Build.VERSION_CODES.P) {
            final long max = sP != null ? sP.getLong("maxMemory", 0L) : 0;
            int ret = clampGrowthLimitImpl(Runtime.getRuntime().maxMemory(), max);
            // A nonzero native result becomes the failure code; a return of 3 logs code 3.
            if (ret != 0) {
                logFailure(ret, "clampGrowthLimitImpl failed");
            }
        }

        // The wait blocks the calling thread; an interrupt ends it early, and cleanup still runs.
        try {
            Thread.sleep(waitMs);
        } catch (InterruptedException e) {
            ThrowableExtension.printStackTrace(e);
        }

        if (sD) U4JavaLog.logInfo(TAG, "finished, do clean at last.");
        // Deleting the marker resets the counter. It therefore only climbs when a process ends
        // before this point. Delete errors are ignored.
        try {
            if (d.exists()) {
                d.delete();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Sends code and message both to the log and to a crash header keyed HomoDisabler.Failed.
     */
    private static void logFailure(int code, String message) {
        U4JavaLog.logInfo(TAG, "failed, code is: " + code + ", message:" + message);
        CrashSDK.addHeaderInfo("HomoDisabler.Failed", "code: " + code + ", message: " + message);
    }

    /**
     * Removes the fixed-name files homodisablerstarted0 and homodisablerstarted1 from the app data
     * directory. Current markers are per-process files in the cache directory. Does nothing for a
     * null context.
     */
    static void deleteOldValidateFiles(Context context) {
        if (context == null) return;
        String path = context.getApplicationInfo().dataDir;
        {
            File d = new File(path + "/homodisablerstarted0");
            if (d.exists()) {
                U4JavaLog.logInfo(TAG, "delete old validate file: " + d.getAbsolutePath());
                d.delete();
            }
        }
        {
            File d = new File(path + "/homodisablerstarted1");
            if (d.exists()) {
                U4JavaLog.logInfo(TAG, "delete old validate file: " + d.getAbsolutePath());
                d.delete();
            }
        }
    }

    public static void initialize(Context context, Bundle bundle) {
        // Returns without starting anything for a null context, in an isolated process, or in a
        // child process on SDK 26 and above.
        final int sdk = Build.VERSION.SDK_INT;
        if (context == null) return;

        if (DebugFlags.isIsolatedProcess()) return;

        if (sdk >= Build.VERSION_CODES.O && DebugFlags.isChildProcess()) return;

        // Only the first call that gets past the filters continues; later calls return here.
        synchronized (sS) {
            if (sS) return;
            sS = true;
        }

        sP = bundle;
        sD = sP.getBoolean("debug", false);

        Context appContext = context.getApplicationContext();

        new HomoDisablerThread(appContext).start();
    }

    /**
     * Uses the text after the first colon of the process name. pkg:worker gives
     * u4homodisablerstarted_worker, and a name with no colon gives u4homodisablerstarted_main.
     */
    private static String getFilePathSuffix() {
        String name = DebugFlags.getProcessName();
        final int pos = name.indexOf(":");
        if (pos < 0) {
            return STARTED_FILENAME + "main";
        } else {
            return STARTED_FILENAME + name.substring(pos + 1);
        }
    }

    // Advances the start counter kept in the file; returns false once the counter has reached 4.
    private static boolean validateFile(File d) throws IOException {
        // A missing file starts the counter at 1 and allows the run.
        if (!d.exists()) {
            Writer output = null;
            output = new FileWriter(d);
            try {
                output.append(FLAG);
            } finally {
                output.close();
            }
        } else {
            Reader input = new FileReader(d);
            String content = null;
            try {
                // Only the first character is read, so a file holding 12 is treated as 1. An empty
                // file gives an empty string.
                char[] ck = new char[1];
                int n = input.read(ck);
                if (n > 0) {
                    content = new String(ck);
                } else {
                    content = new String();
                }
            } finally {
                input.close();
            }

            // Each allowed run bumps the value: 1 becomes 2, 2 becomes 3, 3 becomes 4.
            if (content.equals(FLAG)) {
                Writer output = new FileWriter(d);
                try {
                    output.append(FLAG_OF_2);
                } finally {
                    output.close();
                }
                return true;
            } else if (content.equals(FLAG_OF_2)) {
                Writer output = new FileWriter(d);
                try {
                    output.append(FLAG_OF_3);
                } finally {
                    output.close();
                }
                return true;
            } else if (content.equals(FLAG_OF_3)) {
                Writer output = new FileWriter(d);
                try {
                    output.append(FLAG_OF_4);
                } finally {
                    output.close();
                }
                return true;
            } else if (!content.equals(FLAG_OF_4)) {
                Writer output = new FileWriter(d);
                try {
                    output.append(FLAG);
                } finally {
                    output.close();
                }
                return true;
            } else {
                // Content 4 means four earlier runs ended before cleanup; this run is refused with
                // failure code 2.
                String message =
                        "validateFromFile: "
                                + d.getAbsolutePath()
                                + " failed, content is: "
                                + content;
                if (message != null && sD) {
                    U4JavaLog.logInfo(TAG, message);
                }
                logFailure(2, "validateFileContent:" + content);
                return false;
            }
        }

        return true;
    }

    private static native void startHomoDisable();

    private static native int clampGrowthLimitImpl(long origin, long max);
}

/*
 * Checks the process's virtual memory size every 30 seconds against two thresholds taken from a
 * per-SDK limit. scheduleCheck posts VmSizeCheckRunnable on the main looper, which starts
 * VmSizeCheckTask in the background. That task calls readVmSize, clears scheduled and calls
 * scheduleCheck again, so the loop runs while enabled stays true. The scheduled flag stops two
 * checks from being queued at once.
 */
package org.chromium.base.memory;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import org.chromium.base.utils.DebugFlags;

/**
 * VmSizeMonitor monitors vmsize memory and report pressure level to the main thread for certain
 * vmsize value. Monitor checks vmsize periodically on UI thread, but read vmsize info on background
 * threads, note that the memory pressure notification is dispatched on UI thread.
 */
public final class VmSizeMonitor {

    private static volatile VmSizeMonitor instance;
    /**
     * These are 80 and 90 percent of the SDK limit, in the kB units of the VmSize line; SDK 28's
     * 3954688 gives 3163750 and 3559219.
     */
    final int moderateVmSizeLimit;
    final int severeVmSizeLimit;
    private final File statusFile;
    private boolean enabled;
    boolean scheduled;
    private Handler handler;
    private Runnable checkTask;

    private VmSizeMonitor() {
        int sdk = Build.VERSION.SDK_INT;
        int vmSizeLimit = vmSizeLimitForSdk(sdk);
        // Every value the table returns passes this check.
        assert vmSizeLimit > 2764800
                : "vmsize limit " + vmSizeLimit + " of sdk " + sdk + " is invalid";
        float limit = vmSizeLimit;
        moderateVmSizeLimit = (int) (0.8F * limit);
        severeVmSizeLimit = (int) (limit * 0.9F);
        statusFile = new File("/proc/self/status");
        enabled = true;
        scheduled = false;
        handler = new Handler(Looper.getMainLooper());
        checkTask = new VmSizeCheckRunnable(this);
    }

    // Reads the VmSize value from the first 100 lines of the status file; 0 if not found.
    static int readVmSize(VmSizeMonitor monitor) {
        int vmSize = 0;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(monitor.statusFile)));
            int cnt = 100;
            String line;
            // Stops after 100 lines or at the first VmSize line. For VmSize: 123456 kB, the digits
            // from the first digit up to the next non-digit give 123456. If nothing follows the
            // digits, the value stays 0.
            while ((line = reader.readLine()) != null && cnt-- > 0) {
                if (line.startsWith("VmSize:")) {
                    for (int start = 7; start < line.length(); start++) {
                        if (line.charAt(start) >= '0' && line.charAt(start) <= '9') {
                            for (int end = start + 1; end < line.length(); end++) {
                                if (line.charAt(end) < '0' || line.charAt(end) > '9') {
                                    vmSize = Integer.parseInt(line.subSequence(start, end).toString());
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        } catch (Throwable throwable) {
            // Any read or parse error is printed and 0 is returned; the reader is closed on every
            // path.
            ThrowableExtension.printStackTrace(throwable);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable throwable) {
                    ThrowableExtension.printStackTrace(throwable);
                }
            }
        }
        return vmSize;
    }

    /**
     * Locks on the monitor so two callers cannot both post. Nothing is posted while disabled or
     * while a check is already queued.
     */
    static void scheduleCheck(VmSizeMonitor monitor) {
        synchronized (monitor) {
            if (monitor.enabled && !monitor.scheduled) {
                monitor.scheduled = true;
                monitor.handler.postDelayed(monitor.checkTask, 30000L);
            }
        }
    }

    /**
     * Skipped in isolated processes, so checks never start there.
     */
    public final void resume() {
        if (!DebugFlags.isIsolatedProcess()) {
            enabled = true;
            scheduleCheck(this);
        }
    }

    /**
     * Double-checked creation; the volatile field lets other threads see the fully built instance.
     */
    public static VmSizeMonitor getInstance() {
        if (instance != null) return instance;
        synchronized (VmSizeMonitor.class) {
            if (instance == null) instance = new VmSizeMonitor();
        }
        return instance;
    }

    /**
     * Limits cover SDK 19 to 29, and SDK 20 reuses 19's. Lower SDKs get SDK 19's value and higher
     * ones get SDK 29's; SDK 30 gets 3867648.
     */
    private static int vmSizeLimitForSdk(int sdk) {
        switch (sdk) {
            case 19:
                return 2766848;

            case 20:
                return vmSizeLimitForSdk(19);

            case 21:
                return 2873344;

            case 22:
                return 3002368;

            case 23:
                return 2990080;

            case 24:
                return 3027968;

            case 25:
                return 3565568;

            case 26:
                return 3382272;

            case 27:
                return 3760128;

            case 28:
                return 3954688;

            case 29:
                return 3867648;
        }
        if (sdk < Build.VERSION_CODES.KITKAT) {
            return vmSizeLimitForSdk(Build.VERSION_CODES.KITKAT);
        } else {
            return vmSizeLimitForSdk(29);
        }
    }
}

/*
 * Reads the process VmSize in the background and maps it to level 0, 1 or 2 against the monitor's
 * limits. It schedules the next check, then sends any nonzero level to MemoryPressureController.
 */
package org.chromium.base.memory;

import com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.chromium.base.U4JavaLog;
import org.chromium.base.task.BackgroundTask;

final class VmSizeCheckTask extends BackgroundTask {

    private final VmSizeMonitor monitor;

    private VmSizeCheckTask(VmSizeMonitor vmSizeMonitor) {
        monitor = vmSizeMonitor;
    }

    @Override
    protected final Object doInBackground() {
        int vmSize = VmSizeMonitor.readVmSize(monitor);
        int level = 0;
        // A failed read returns 0 and so maps to level 0. With the SDK 28 limits of 3163750 and
        // 3559219, a size of 3300000 gives 1.
        if (vmSize > 0) {
            if (vmSize >= monitor.severeVmSizeLimit) {
                level = 2;
            } else if (vmSize >= monitor.moderateVmSizeLimit) {
                level = 1;
            }
        }
        // Cleared before rescheduling so that scheduleCheck posts the next check 30 seconds later,
        // whatever this result is.
        monitor.scheduled = false;
        VmSizeMonitor.scheduleCheck(monitor);
        U4JavaLog.logInfo("LoopCheckVmSizeTask", "vmsize: " + vmSize + " with level: " + level);
        return level;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Integer level = (Integer) result;
        // Errors from reportPressure are printed and not rethrown.
        if (level != null) {
            try {
                if (level != 0) {
                    MemoryPressureController.instance.reportPressure(level);
                }
            } catch (Throwable t) {
                ThrowableExtension.printStackTrace(t);
            }
        }
    }

    @Override
    public final boolean isParallel() {
        return true;
    }

    /**
     * The int argument is ignored.
     */
    VmSizeCheckTask(VmSizeMonitor vmSizeMonitor, int i) {
        this(vmSizeMonitor);
    }
}

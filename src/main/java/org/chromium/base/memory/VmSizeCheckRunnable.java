/*
 * VmSizeMonitor posts this on the main handler; each run starts a fresh VmSizeCheckTask on the
 * background thread pool.
 */
package org.chromium.base.memory;

import org.chromium.base.task.BackgroundTask;

final class VmSizeCheckRunnable implements Runnable {
    private final VmSizeMonitor owner;

    VmSizeCheckRunnable(VmSizeMonitor owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        new VmSizeCheckTask(owner, 0).executeOnExecutor(BackgroundTask.THREAD_POOL_EXECUTOR);
    }
}

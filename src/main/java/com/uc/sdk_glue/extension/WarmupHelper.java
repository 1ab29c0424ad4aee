/*
 * Keeps at most one prebuilt ContainerView: scheduleWarmup posts createWarmupView as a task, and
 * releaseWarmupView destroys the view and drops it. Both steps open a ScopedSysTraceEvent and
 * close it on success and on failure.
 */
package com.uc.sdk_glue.extension;

import com.uc.aosp.android.webkit.ContainerView;
import com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.chromium.base.ContextUtils;
import org.chromium.base.metrics.ScopedSysTraceEvent;
import org.chromium.base.task.PostTask;
import org.chromium.content_public.browser.w_2;

abstract class WarmupHelper {
    /**
     * Set only by createWarmupView and cleared only by releaseWarmupView.
     */
    private static ContainerView warmupView;

    static final void releaseWarmupView() {
        ScopedSysTraceEvent event = ScopedSysTraceEvent.scoped("WV.cool");
        try {
            ContainerView containerView = warmupView;
            if (containerView != null) {
                containerView.destroy();
                // Clearing after destroy makes a second release do nothing.
                warmupView = null;
            }
        } catch (Throwable e) {
            // Closes the trace event even when the body throws; a failure while closing is
            // attached to the original error as suppressed, and the original error is rethrown.
            try {
                event.close();
            } catch (Throwable suppressed) {
                ThrowableExtension.addSuppressed(e, suppressed);
            }
            throw e;
        }
        event.close();
    }

    static final void createWarmupView() {
        ScopedSysTraceEvent event = ScopedSysTraceEvent.scoped("WV.warmup");
        try {
            // The view is built only when the application context has a theme; otherwise
            // warmupView keeps its earlier value.
            if (ContextUtils.getAppContext().getTheme() != null) {
                warmupView = new ContainerView(ContextUtils.getAppContext(), 0);
            }
        } catch (Throwable e) {
            try {
                event.close();
            } catch (Throwable suppressed) {
                ThrowableExtension.addSuppressed(e, suppressed);
            }
            throw e;
        }
        event.close();
    }

    public static void scheduleWarmup() {
        Runnable runnable = WarmupHelper::createWarmupView;
        int priority = TaskConstants.PRIORITY;
        // Posted with zero delay, so createWarmupView runs as a later task instead of inside this
        // call.
        PostTask.postDelayedTask(w_2.a, runnable, 0L);
    }
}

/*
 * Passes itself to MemoryPressureListener.a in its constructor, so creating an instance is all
 * that is needed to hook it up. Each pressure level given to onPressure goes to
 * WebViewNavigationManager.tryToPruneEntries inside a TraceEvent scope tagged with the level as a
 * string.
 */
package com.uc.webkit.impl;

import org.chromium.base.MemoryPressureListener;
import org.chromium.base.TraceEvent;
import org.chromium.base.memory.MemoryPressureCallback;

import com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

final class MemoryPressureForwarder implements MemoryPressureCallback {

    public MemoryPressureForwarder() {
        MemoryPressureListener.a(this);
    }

    @Override
    public final void onPressure(int i) {
        TraceEvent scoped = TraceEvent.d("MemoryPressureCallback.onPressure", String.valueOf(i));
        try {
            WebViewNavigationManager.tryToPruneEntries(i);
        } catch (Throwable t) {
            // This is try-with-resources written out by hand: the trace scope is closed on both
            // paths, and a failure while closing after an error is attached as suppressed, so the
            // original throwable is the one rethrown.
            if (scoped != null) {
                try {
                    scoped.close();
                } catch (Throwable suppressed) {
                    ThrowableExtension.addSuppressed(t, suppressed);
                }
            }
            throw t;
        }
        if (scoped != null) {
            scoped.close();
        }
    }
}

/*
 * Singleton memory-pressure callback that passes each pressure level to a native method. If the
 * first call throws UnsatisfiedLinkError, it retries once.
 */
package org.chromium.base;

import com.uc.webview.J.N;

import org.chromium.base.memory.MemoryPressureCallback;

final class NativeMemoryPressureListener implements MemoryPressureCallback {
    static final MemoryPressureCallback INSTANCE = new NativeMemoryPressureListener();

    private NativeMemoryPressureListener() {
    }

    @Override
    public final void onPressure(int i) {
        try {
            N.MZJzyjAa(i);
        } catch (UnsatisfiedLinkError unused) {
            N.MZJzyjAa(i);
        }
    }
}

/*
 * Gives native code a Java render-process object to create, and the native handle it later
 * receives is ignored.
 */
package org.chromium.android_webview;

import org.chromium.base.annotations.CalledByNative;

public final class AwRenderProcess extends RenderProcessBase {
    private AwRenderProcess() {
    }

    @CalledByNative
    private static AwRenderProcess create() {
        return new AwRenderProcess();
    }

    @CalledByNative
    private void setNative(long nativeAwRenderProcess) {
    }
}

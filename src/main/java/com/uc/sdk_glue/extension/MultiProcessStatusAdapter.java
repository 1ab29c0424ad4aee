/*
 * Relays core process-state callbacks to an embedder's IMultiProcessStatus: onStateChanged calls
 * onProcessReady, and onFlagChanged calls onProcessGone with its arguments in the same order.
 */
package com.uc.sdk_glue.extension;

import com.uc.proc.StateCallback;
import com.uc.webview.export.extension.IMultiProcessStatus;

final class MultiProcessStatusAdapter implements StateCallback {
    private IMultiProcessStatus statusClient;

    /**
     * No null check is made later, so the status client must be non-null.
     */
    public MultiProcessStatusAdapter(IMultiProcessStatus iMultiProcessStatus) {
        this.statusClient = iMultiProcessStatus;
    }

    @Override // com.uc.proc.StateCallback
    public final void onStateChanged(int pid, int state) {
        this.statusClient.onProcessReady(pid, state);
    }

    @Override // com.uc.proc.StateCallback
    public final void onFlagChanged(int pid, boolean enabled, int flag) {
        this.statusClient.onProcessGone(pid, enabled, flag);
    }
}

/*
 * Two flags shared between SnapshotRequester and the caller, both starting false. setSucceed
 * records the capture outcome, and cancelRequest sets the flag that SnapshotResultHandler checks
 * before calling back.
 */
package com.uc.sdk_glue.extension;

import com.uc.webview.internal.interfaces.ISnapshotRequestResult;

final class SnapshotRequestResult implements ISnapshotRequestResult {
    private boolean canceled = false;
    private boolean succeed = false;

    private SnapshotRequestResult() {
    }

    SnapshotRequestResult(int i) {
        this();
    }

    public final void setSucceed(boolean value) {
        this.succeed = value;
    }

    public final void cancelRequest() {
        this.canceled = true;
    }

    public final boolean requestCanceled() {
        return this.canceled;
    }

    public final boolean requestSucceed() {
        return this.succeed;
    }
}

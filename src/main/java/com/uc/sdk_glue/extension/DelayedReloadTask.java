/*
 * Defers a WebView reload: onGpuProcessGone posts this task with a 200 ms delay, and run calls the
 * owner's reloadWebView.
 */
package com.uc.sdk_glue.extension;

final class DelayedReloadTask implements Runnable {
    private final ExtensionClientAdapter owner;
    private final int flags;

    DelayedReloadTask(ExtensionClientAdapter extensionClientAdapter, int i) {
        this.owner = extensionClientAdapter;
        this.flags = i;
    }

    @Override
    public final void run() {
        this.owner.reloadWebView();
    }
}

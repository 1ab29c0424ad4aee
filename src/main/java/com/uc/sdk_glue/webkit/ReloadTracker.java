/*
 * Keeps at most one ForegroundReloadCallback. watchWebView unregisters the previous one before
 * creating the next, which registers itself and holds the view weakly.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.ContainerView;

final class ReloadTracker
{
    ForegroundReloadCallback pendingCallback;

    ReloadTracker()
    {
        super();
    }

    final void watchWebView(ContainerView webview)
    {
        if(this.pendingCallback != null) {
            this.pendingCallback.unregister();
        }

        this.pendingCallback = new ForegroundReloadCallback(this, webview);
    }
}

/*
 * Runnable that first stores the given AwContents as the manager's pending contents and then
 * reports page resumption with the fixed state value 100, in that order.
 */
package com.uc.webkit.impl;

import org.chromium.android_webview.AwContents;

final class SetContentsRunnable implements Runnable {
    final WebViewNavigationManager manager;
    final int chromeState;
    final AwContents contents;

    SetContentsRunnable(WebViewNavigationManager manager, AwContents awContents) {
        this.manager = manager;
        this.contents = awContents;
        this.chromeState = 100;
    }

    @Override
    public final void run() {
        this.manager.pendingContents = this.contents;
        WebViewNavigationManager.postPageResumed(this.manager, this.chromeState);
    }
}

/*
 * Runnable that, when run, reports the wrapped navigation item to its navigation manager as a new
 * history item.
 */
package com.uc.webkit.impl;

final class AccessStateRunnable implements Runnable {
    final WebViewNavigationManager manager;
    final NavigationItemWrapper item;

    AccessStateRunnable(WebViewNavigationManager manager, NavigationItemWrapper item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public final void run() {
        WebViewNavigationManager.informNewHistoryItem(this.manager, this.item);
    }
}

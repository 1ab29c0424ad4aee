/*
 * Runnable that reports an index change for the wrapped item to the navigation manager, passing
 * the index captured when the runnable was built.
 */
package com.uc.webkit.impl;

final class StateRunnable implements Runnable {
    final WebViewNavigationManager manager;
    final NavigationItemWrapper item;
    final int lastIndex;

    StateRunnable(WebViewNavigationManager manager, NavigationItemWrapper item, int index) {
        this.manager = manager;
        this.item = item;
        this.lastIndex = index;
    }

    @Override
    public final void run() {
        WebViewNavigationManager.informIndexChanged(this.manager, this.item, this.lastIndex);
    }
}

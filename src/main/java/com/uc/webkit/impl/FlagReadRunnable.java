package com.uc.webkit.impl;

/**
 * Holds the navigation manager whose destroyed flag is read on run.
 */
final class FlagReadRunnable implements Runnable {
    final WebViewNavigationManager manager;

    FlagReadRunnable(WebViewNavigationManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        // The flag is read, but its value is not used.
        boolean isDestroyed = this.manager.destroyed;
    }
}

/*
 * Stateless Runnable whose one shared instance calls AwBrowserContext.i() each time it runs.
 */
package com.uc.sdk_glue.extension;

import org.chromium.android_webview.AwBrowserContext;

final class BrowserContextInitTask implements Runnable {
    private BrowserContextInitTask() {
    }

    @Override
    public void run() {
        AwBrowserContext.i();
    }

    static final Runnable instance = new BrowserContextInitTask();
}

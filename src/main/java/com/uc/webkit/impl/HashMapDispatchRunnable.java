/*
 * Runnable that offers the named call to WebViewChromium.tryDispatch, passing null instead of the
 * map, and only when that returns false forwards name and map to awContents.a.
 */
package com.uc.webkit.impl;

import java.util.HashMap;
import java.util.Map;

final class HashMapDispatchRunnable implements Runnable {
    final WebViewChromium host;
    final Map params;
    final String name;

    HashMapDispatchRunnable(WebViewChromium host, String name, HashMap params) {
        this.host = host;
        this.name = name;
        this.params = params;
    }

    @Override
    public final void run() {
        if (!WebViewChromium.tryDispatch(this.host, this.name, null)) {
            this.host.awContents.a(this.name, this.params);
        }
    }
}

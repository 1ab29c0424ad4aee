/*
 * Runnable that offers the named call and its parameter map to WebViewChromium.tryDispatch and,
 * only when that returns false, forwards the same name and map to awContents.a.
 */
package com.uc.webkit.impl;

import java.util.Map;

final class MapDispatchRunnable implements Runnable {
    final WebViewChromium host;
    final Map params;
    final String name;

    MapDispatchRunnable(WebViewChromium host, String name, Map params) {
        this.host = host;
        this.name = name;
        this.params = params;
    }

    @Override
    public final void run() {
        if (!WebViewChromium.tryDispatch(this.host, this.name, this.params)) {
            this.host.awContents.a(this.name, this.params);
        }
    }
}

/*
 * Client hook for a host view: a() attaches the supplied AwContents to the host, and c() returns
 * the host's client callback holder.
 */
package com.uc.webkit.impl;

import org.chromium.android_webview.AwContents;

final class ClientAdapter extends org.chromium.android_webview.a1_2 {
    final WebViewChromium host;

    ClientAdapter(WebViewChromium host) {
        this.host = host;
    }

    @Override
    public final void a(AwContents awContents) {
        this.host.attachContents(awContents);
    }

    @Override
    public final ListenerHolder c() {
        return this.host.clientCallbacks;
    }
}

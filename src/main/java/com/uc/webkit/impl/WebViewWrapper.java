/*
 * Wraps a bridge object: getSettings builds a new WebSettingsWrapper around bridge.a() on each
 * call, and setClient installs the client through a ResourceResponseAdapter.
 */
package com.uc.webkit.impl;

public final class WebViewWrapper {

    private org.chromium.android_webview.b5_2 bridge;

    public WebViewWrapper(org.chromium.android_webview.b5_2 bridge) {
        this.bridge = bridge;
    }

    public final WebSettingsWrapper getSettings() {
        return new WebSettingsWrapper(bridge.a());
    }

    public final void setClient(com.uc.sdk_glue.webkit.ServiceWorkerClientAdapter client) {
        bridge.a(new ResourceResponseAdapter(client));
    }
}

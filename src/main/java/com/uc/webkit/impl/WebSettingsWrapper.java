/*
 * Exposes named getters and setters for four settings, each forwarding one-to-one to a method of
 * the wrapped settings object.
 */
package com.uc.webkit.impl;

public final class WebSettingsWrapper {

    private org.chromium.android_webview.c5_2 settings;

    public WebSettingsWrapper(org.chromium.android_webview.c5_2 settings) {
        this.settings = settings;
    }

    public final void setLoadsImages(final boolean enabled) {
        settings.a(enabled);
    }

    public final void setBlockNetwork(final boolean enabled) {
        settings.b(enabled);
    }

    /**
     * Only the save-form-data pair is synchronized, and the lock is this wrapper instance.
     */
    public final synchronized void setSaveFormData(final boolean enabled) {
        settings.c(enabled);
    }

    public final boolean getLoadsImages() {
        return settings.a();
    }

    public final boolean getBlockNetwork() {
        return settings.b();
    }

    public final synchronized boolean getSaveFormData() {
        return settings.c();
    }

    public final void setCacheMode(final int mode) {
        // Shares the name a with setLoadsImages and is told apart only by the int argument.
        settings.a(mode);
    }

    public final int getCacheMode() {
        return settings.d();
    }
}

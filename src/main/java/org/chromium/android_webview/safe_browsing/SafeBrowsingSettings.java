/*
 * Reports safe browsing as always enabled at a fixed level of 0.
 */
package org.chromium.android_webview.safe_browsing;

public final class SafeBrowsingSettings {

    private boolean enabled = true;

    public int getLevel() {
        return 0;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

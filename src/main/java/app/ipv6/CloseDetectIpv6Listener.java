/*
 * Keeps a flag that switches IPv6 use off, driven by the "close_detect_ipv6" config value. The
 * value is read once at construction and re-parsed on each onConfigChanged.
 * Ipv6Detector.shouldUseIpv6 returns false while the flag is set.
 */
package app.ipv6;

import android.text.TextUtils;

import app.util2.Logger2;

import app.config.ConfigManager;

class CloseDetectIpv6Listener implements ConfigManager.ConfigListener {

    private boolean enabled = false;

    public CloseDetectIpv6Listener() {
        String config = ConfigManager.getInstance().getConfig("close_detect_ipv6");
        parseConfig(config);
    }


    /**
     * Only "1" enables the flag, and any other non-empty value clears it. A null or empty value
     * leaves the previous state as it was.
     */
    private void  parseConfig(String config) {
        Logger2.log("CloseDetectIpv6Listener", "parseConfig value", config);
        if (!TextUtils.isEmpty(config)) {
            if ("1".equalsIgnoreCase(config)) {
                enabled = true;
            } else {
                enabled = false;
            }
        }
    }
    @Override
    public void onConfigChanged(String name, String value) {
        parseConfig(value);
    }

    public boolean isEnabled() {
        return enabled;
    }
}

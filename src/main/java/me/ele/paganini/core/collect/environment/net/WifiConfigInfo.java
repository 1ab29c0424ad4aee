/*
 * Builds a record from a WifiConfiguration: it copies the SSID directly, passes the
 * configuration's toString text to native method a, and then sets valid to true. A null
 * configuration returns early and leaves every field at its default, so valid stays false.
 */
package me.ele.paganini.core.collect.environment.net;

import android.net.wifi.WifiConfiguration;

import loader.NativeLibLoader;

class WifiConfigInfo {
    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    public boolean valid = false;
    public String ssid = null;
    public boolean hidden = false;
    public String password = null;
    public String keyManagement = null;
    public String protocol = null;

    public native void a(String s);

    public WifiConfigInfo(WifiConfiguration config) {
        if (config == null) return;
        ssid = config.SSID;
        String configStr = config.toString();
        a(configStr);
        valid = true;
    }
}

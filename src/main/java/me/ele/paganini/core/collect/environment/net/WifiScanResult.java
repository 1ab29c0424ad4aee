/*
 * Wraps a ScanResult: it keeps the reference and passes it to native method b from the
 * constructor. The no-argument constructor delegates with null, so b is called with a null result
 * in that case.
 */
package me.ele.paganini.core.collect.environment.net;

import android.net.wifi.ScanResult;

import loader.NativeLibLoader;

public class WifiScanResult {
    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    private ScanResult scanResult;
    public String ssid;
    public String capabilities;
    public String bssid;
    public int level;
    public int frequency;
    public float distance;

    public native void a(ScanResult result);

    private native void b(ScanResult result) ;

    public WifiScanResult() {
        this(null);
    }

    public WifiScanResult(ScanResult result) {
        scanResult = result;
        b(result);
    }
}

// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

import android.webkit.ValueCallback;

public class WebStorageManager {
    public void deleteAllData() {}
    public void deleteOrigin(String p0) {}
    public static com.uc.aosp.android.webkit.WebStorageManager getInstance() { return null; }
    public void getOrigins(ValueCallback p0) {}
    public void getQuotaForOrigin(String p0, ValueCallback p1) {}
    public void getUsageForOrigin(String p0, ValueCallback p1) {}
}

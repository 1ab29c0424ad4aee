// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

import android.webkit.ValueCallback;

public class WebStorage {
    public void a(String p0, ValueCallback p1) {}
    public void b(String p0, ValueCallback p1) {}
    public void deleteAllData() {}
    public void deleteOrigin(String p0) {}
    public void getOrigins(ValueCallback p0) {}
}

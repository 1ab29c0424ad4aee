// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

import org.chromium.base.Callback;

public class AwQuotaManagerBridge {
    public void a(String p0, Callback p1) {}
    public void b(String p0) {}
    public void b(Callback p0) {}
    public void c(String p0, Callback p1) {}
    public void deleteAllData() {}
    public void deleteOrigin(String p0) {}
    public void getOrigins(Object p0) {}
}

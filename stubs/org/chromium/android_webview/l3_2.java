// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

public class l3_2 {
    public void a(boolean p0) {}
    public void a(String p0) {}
}

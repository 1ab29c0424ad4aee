// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

public class w4_2 {
    public w4_2() {}
    public boolean a() { return false; }
    public int b() { return 0; }
}

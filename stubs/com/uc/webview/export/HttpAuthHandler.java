// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export;

public class HttpAuthHandler {
    public void cancel() {}
    public void proceed(String p0, String p1) {}
    public boolean useHttpAuthUsernamePassword() { return false; }
}

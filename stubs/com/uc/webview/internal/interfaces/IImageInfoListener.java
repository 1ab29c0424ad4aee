// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.internal.interfaces;

public class IImageInfoListener {
    public IImageInfoListener() {}
    public void onFocusImageUpdated(String p0) {}
    public void onImageAdded(String p0, String p1, int p2, int p3, int p4) {}
    public void onImageDeleted(String p0) {}
    public void onImageUpdated(String p0, int p1) {}
}

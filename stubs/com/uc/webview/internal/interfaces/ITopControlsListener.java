// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.internal.interfaces;

public class ITopControlsListener {
    public void coreOnContentViewCoreDestroyed(int p0) {}
    public void coreOnTopControlsOffsetChanged(float p0, int p1) {}
}

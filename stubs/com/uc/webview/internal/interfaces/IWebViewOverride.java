// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.internal.interfaces;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

public class IWebViewOverride {
    public IWebViewOverride() {}
    public void coreComputeScroll() {}
    public void coreDestroy() {}
    public boolean coreDispatchTouchEvent(MotionEvent p0) { return false; }
    public void coreOnConfigurationChanged(Configuration p0) {}
    public void coreOnScrollChanged(int p0, int p1, int p2, int p3) {}
    public void coreOnVisibilityChanged(View p0, int p1) {}
    public boolean coreOverScrollBy(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, boolean p8) { return false; }
    public void coreRequestLayout() {}
    public void coreSetVisibility(int p0) {}
}

// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webkit.impl;

import android.content.Context;

public class WebViewChromiumAwInit {
    public Object getBrowserContext() { return null; }
    public ContextServices getContextServices(Context p0) { return null; }
    public boolean isStarted() { return false; }
    public void startEngines(boolean p0) {}
}

// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export;

import android.content.Context;
import com.uc.aosp.android.webkit.ContainerView;
import com.uc.webview.internal.interfaces.IWebViewOverride;

public class WebView extends IWebViewOverride {
    public Context getContext() { return null; }
    public ContainerView getCoreView() { return null; }
    public boolean isDestroied() { return false; }
    public void reload() {}

    public static class FindListener {
        public void onFindResultReceived(int p0, int p1, boolean p2) {}
    }

    public static class VisualStateCallback {
        public void onComplete(long p0) {}
    }

    public class WebViewTransport {
        public com.uc.webview.export.WebView getWebView() { return null; }
    }
}

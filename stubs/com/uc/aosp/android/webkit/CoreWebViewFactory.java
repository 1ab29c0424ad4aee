// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

import com.uc.webkit.impl.WebViewChromiumFactoryProvider;

public class CoreWebViewFactory {
    public static WebViewChromiumFactoryProvider getProvider() { return null; }
}

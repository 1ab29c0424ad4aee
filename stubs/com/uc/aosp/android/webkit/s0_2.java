// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

import com.uc.webkit.impl.WebViewChromiumFactoryProvider;

public class s0_2 {
    public static WebViewChromiumFactoryProvider c() { return null; }
}

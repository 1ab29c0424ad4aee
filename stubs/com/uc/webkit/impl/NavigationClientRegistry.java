// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webkit.impl;

public class NavigationClientRegistry {
    public static com.uc.webkit.impl.NavigationClientRegistry getInstance() { return null; }
    public long register(AwWebViewNavigationControllerClient p0, long p1) { return 0L; }
}

// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webkit.impl;

public interface DebugFlag extends NavigationControllerDelegate {
    default void compact() {}
    static void informHistoryItem(WebViewNavigationManager p0, NavigationItemWrapper p1) {}
    static void onMemoryPressure(int p0) {}
}

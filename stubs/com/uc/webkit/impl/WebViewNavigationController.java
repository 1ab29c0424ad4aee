// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webkit.impl;

import org.chromium.content_public.browser.NavigationEntry;

public class WebViewNavigationController implements NavigationControllerDelegate {
    public boolean canGoBack() { return false; }
    public boolean canGoForward() { return false; }
    public boolean canGoToOffset(int p0) { return false; }
    public int getCurrentIndex() { return 0; }
    public int getEntryCount() { return 0; }
    public int getHistoryCount() { return 0; }
    public int getNavigationIndex() { return 0; }
    public void goBack() {}
    public void goBackOrForward(int p0) {}
    public void goForward() {}
    public void onIndexChanged(NavigationEntry p0) {}
    public void onNewHistoryItem(NavigationEntry p0) {}
}

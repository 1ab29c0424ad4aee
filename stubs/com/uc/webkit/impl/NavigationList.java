// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webkit.impl;

public class NavigationList {
    public NavigationList(org.chromium.content_public.browser.r_2 p0) {}
    public int c() { return 0; }
    public int getCurrentIndex() { return 0; }
    public NavigationItemWrapper getCurrentItem() { return null; }
    public NavigationItemWrapper getItemAtIndex(int p0) { return null; }
    public int getSize() { return 0; }
}

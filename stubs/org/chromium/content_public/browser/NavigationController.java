// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.content_public.browser;

public class NavigationController {
    public int a() { return 0; }
    public void a(long p0) {}
    public void b(int p0) {}
    public int c() { return 0; }
    public void c(int p0) {}
    public String getBackUrl() { return null; }
    public String getForwardUrl() { return null; }
    public void goBack() {}
    public void goForward() {}
}

// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.content_public.browser;

public class r_2 {
    public Object a(int p0) { return null; }
    public void a(Object p0) {}
    public void a(NavigationEntry p0) {}
    public int b() { return 0; }
    public void b(int p0) {}
}

// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.content_public.browser;

import java.util.HashMap;

public class o_2 {
    public o_2() {}
    public o_2(String p0, int p1) {}
    public void a(HashMap p0) {}
    public static org.chromium.content_public.browser.o_2 a(String p0, Object p1) { return null; }
}

// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.content_public.browser;

import java.util.HashMap;
import java.util.Map;
import org.chromium.content_public.common.Referrer;
import org.chromium.url.Origin;

public class LoadUrlParams extends org.chromium.content_public.browser.o_2 {
    public LoadUrlParams(String p0, int p1) {}
    public String a() { return null; }
    public void a(HashMap p0) {}
    public void a(Map p0) {}
    public void a(Referrer p0) {}
    public void a(Origin p0) {}
    public static org.chromium.content_public.browser.LoadUrlParams a(String p0, byte[] p1) { return null; }
    public static org.chromium.content_public.browser.LoadUrlParams a(String p0, String p1, boolean p2, Object p3) { return null; }
    public static org.chromium.content_public.browser.LoadUrlParams a(String p0, String p1, boolean p2, String p3, String p4, String p5) { return null; }
    public static org.chromium.content_public.browser.LoadUrlParams createLoadHttpPostParams(String p0, byte[] p1) { return null; }
    public Map d() { return null; }
    public int i() { return 0; }
    public String m() { return null; }
    public void s() {}
    public void setExtraHeaders(HashMap p0) {}
}

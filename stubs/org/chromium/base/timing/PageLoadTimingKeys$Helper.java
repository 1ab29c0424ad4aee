// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.timing;

public class PageLoadTimingKeys$Helper {
    public static Object key(int p0) { return null; }
}

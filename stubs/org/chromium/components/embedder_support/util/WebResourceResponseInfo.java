// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.components.embedder_support.util;

public class WebResourceResponseInfo {
    public WebResourceResponseInfo(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5) {}
}

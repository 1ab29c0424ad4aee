// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.sdk_glue.webkit;

public class LayoutAlgorithm {
    public Object name() { return null; }
    public static com.uc.sdk_glue.webkit.LayoutAlgorithm valueOf(Object p0) { return null; }
}

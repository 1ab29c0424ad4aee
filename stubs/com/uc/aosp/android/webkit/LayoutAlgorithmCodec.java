// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

public class LayoutAlgorithmCodec {
    public static Object toCode(Object p0) { return null; }
    public static Object toName(Object p0) { return null; }
}

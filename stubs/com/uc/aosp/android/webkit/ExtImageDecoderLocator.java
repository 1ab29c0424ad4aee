// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

import android.webkit.ValueCallback;

public class ExtImageDecoderLocator {
    public static com.uc.aosp.android.webkit.ExtImageDecoderLocator getInstance() { return null; }
    public void setDecoder(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, ValueCallback p9, ValueCallback p10) {}
}

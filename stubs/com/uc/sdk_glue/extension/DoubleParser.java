// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.sdk_glue.extension;

public class DoubleParser {
    public DoubleParser(String p0, Runnable p1) {}
}

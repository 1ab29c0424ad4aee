// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webkit.impl;

public class ContextServices {
    public void handleDownload(String p0, String p1, String p2, String p3) {}
    public String[] lookupTypes(String p0, String p1) { return null; }
}

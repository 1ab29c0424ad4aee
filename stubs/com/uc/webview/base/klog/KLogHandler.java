// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.base.klog;

public class KLogHandler {
    public static void postLogMessage(long p0, int p1, int p2, int p3, String p4, String p5, Throwable p6) {}
}

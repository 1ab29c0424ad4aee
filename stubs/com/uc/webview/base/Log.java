// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.base;

public class Log {
    public static void d(String p0, String p1) {}
    public static void e(String p0, String p1) {}
    public static void i(String p0, String p1) {}
    public static void rInfo(String p0, String p1) {}
    public static void rInfo(String p0, String p1, Exception p2) {}
}

// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base;

public class o0_2 {
    public static void a(String p0, Object[] p1) {}
    public static void a(String p0, String p1, Object[] p2) {}
    public static void b(String p0, String p1) {}
    public static void c(String p0, String p1) {}
    public static void c(String p0, String p1, int p2, int p3) {}
    public static void d(String p0, String p1) {}
    public static void d(String p0, String p1, Throwable p2) {}
}

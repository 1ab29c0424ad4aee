// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base;

public class f0_2 {
    public static int a() { return 0; }
    public static void a(String p0) {}
    public static void a(String p0, String p1) {}
    public static void a(int p0, String p1, boolean p2) {}
    public static void b(String p0) {}
}

// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base;

public class q_2 {
    public static boolean a() { return false; }
    public static void a(boolean p0) {}
    public static String a(String p0) { return null; }
    public static int a(String p0, int p1) { return 0; }
    public static void a(String p0, String p1, String p2) {}
    public static void b(String p0, int p1) {}
}

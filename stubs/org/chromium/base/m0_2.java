// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base;

public class m0_2 {
    public static void a(String p0) {}
    public static void b(String p0) {}
}

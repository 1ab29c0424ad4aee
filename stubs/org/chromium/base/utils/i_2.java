// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.utils;

public class i_2 {
    public static boolean a;
    public static void a(String p0) {}
}

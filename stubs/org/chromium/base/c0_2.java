// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base;

public class c0_2 {
    public static boolean a() { return false; }
    public static boolean b() { return false; }
}

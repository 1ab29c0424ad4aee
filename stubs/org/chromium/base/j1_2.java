// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base;

public class j1_2 {
    public static boolean a;
    public static boolean d;
    public static boolean v;
}

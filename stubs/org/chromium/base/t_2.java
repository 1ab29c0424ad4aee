// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base;

public class t_2 {
    public static Runnable a(Object p0, Object p1) { return null; }
}

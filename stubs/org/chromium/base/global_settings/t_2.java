// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.global_settings;

public class t_2 {
    public static Object a(int p0) { return null; }
}

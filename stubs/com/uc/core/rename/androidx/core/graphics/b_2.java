// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.core.rename.androidx.core.graphics;

public class b_2 {
    public static String a(String p0, String p1) { return null; }
}

// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.core.rename.androidx.appcompat.widget;

public class o_2 {
    public static StringBuilder a(String p0) { return null; }
}

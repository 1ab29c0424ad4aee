// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

public class b_2 {
    public static com.uc.aosp.android.webkit.b_2 c() { return null; }
    public void f() {}
}

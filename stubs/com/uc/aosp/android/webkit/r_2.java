// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

public class r_2 extends CoreSslErrorHandler {
    public void a() {}
    public void b() {}
}

// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

import android.content.Intent;

public class v_2 extends CoreFileChooserParams {
    public Intent a() { return null; }
    public String[] b() { return null; }
    public String c() { return null; }
    public int d() { return 0; }
    public String e() { return null; }
    public boolean f() { return false; }
}

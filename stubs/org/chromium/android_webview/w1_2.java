// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

import android.content.Intent;

public class w1_2 {
    public w1_2() {}
    public Intent a() { return null; }
    public String[] b() { return null; }
    public String c() { return null; }
    public int d() { return 0; }
    public String e() { return null; }
    public boolean f() { return false; }
}

// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

import java.util.HashMap;

public class u1_2 {
    public String a;
    public boolean b;
    public boolean c;
    public boolean d;
    public String e;
    public HashMap f;
    public u1_2() {}
}

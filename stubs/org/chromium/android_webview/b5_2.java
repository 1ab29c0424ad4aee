// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

import com.uc.webkit.impl.ResourceResponseAdapter;

public class b5_2 {
    public org.chromium.android_webview.c5_2 a() { return null; }
    public void a(ResourceResponseAdapter p0) {}
}

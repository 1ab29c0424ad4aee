// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

import com.uc.webkit.impl.ListenerHolder;

public class a1_2 {
    public void a(AwContents p0) {}
    public ListenerHolder c() { return null; }
}

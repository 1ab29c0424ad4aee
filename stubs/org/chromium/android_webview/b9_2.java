// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

import java.util.concurrent.FutureTask;
import org.chromium.content_public.browser.MessagePort;

public class b9_2 {
    public boolean a() { return false; }
    public void a(Object p0) {}
    public MessagePort[] a(FutureTask p0) { return null; }
}

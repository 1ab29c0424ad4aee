// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

import android.webkit.ValueCallback;
import java.util.HashMap;
import java.util.Map;
import org.chromium.base.Callback;

public class AwContentsStatics {
    public static org.chromium.android_webview.AwContentsStatics a() { return null; }
    public static void a(ValueCallback p0) {}
    public static void a(boolean p0) {}
    public static void a(Callback p0) {}
    public static void a(HashMap p0, Map p1) {}
    public static void b(Callback p0) {}
    public static void c(Callback p0) {}
    public static void d() {}
}

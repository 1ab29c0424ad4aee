// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

public class NetworkStackFactory {
    public static org.chromium.android_webview.NetworkStackFactory instance() { return null; }
    public long nativeHandle() { return 0L; }
}

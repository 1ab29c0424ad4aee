// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.content.browser;

public class GestureListenerManagerImpl {
    public static org.chromium.content.browser.GestureListenerManagerImpl a(Object p0) { return null; }
    public void b(org.chromium.android_webview.z6_2 p0) {}
}

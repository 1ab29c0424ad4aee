// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

public class CustomViewCallback {
    public Object onCustomViewHidden() { return null; }
}

// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

public class UploadCallback {
    public boolean done;
    public int kind;
    public Object lock;
    public int result;
    public UploadCallback(int p0) {}
    public void complete() {}
}

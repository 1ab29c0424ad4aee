// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

public class TransactionListener {
    public void onReadComplete(int p0) {}
    public void onRewindComplete(int p0) {}
    public void onUploadStreamDestroyed() {}
}

// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

public class CoreJsResult extends Expression {
    public CoreJsResult() {}
    public void cancel() {}
    public void confirm() {}
}

// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

public class Expression {
    public Expression() {}
    public void cancel() {}
    public void confirm() {}
    public void confirm(String p0) {}
}
